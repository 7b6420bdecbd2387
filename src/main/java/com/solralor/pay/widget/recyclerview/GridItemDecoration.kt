/*
 * getItemOffsets reserves space around each cell of a GridLayoutManager list, and onDraw paints
 * that space with one Paint so it shows as coloured lines. Each column gets the same left plus
 * right share, keeping columns equal. Under any other layout manager getItemOffsets adds nothing.
 */
package com.solralor.pay.widget.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向网格的分割线: 格子之间留horizontalSpace宽的竖线和verticalSpace高的横线, 用color填充.
 * includeEdge为true时四周也画线.
 */
class GridItemDecoration(private val horizontalSpace: Int, private val verticalSpace: Int, color: Int,
                         private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    private val mPaint = Paint().apply { this.color = color }
    private val mBounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val spanCount = manager.spanCount
        val column = params.spanIndex
        // A cell spanning several columns takes its right share from its last column.
        val lastColumn = params.spanIndex + params.spanSize - 1
        val row = manager.spanSizeLookup.getSpanGroupIndex(pos, spanCount)
        // 每格分到的左右宽度之和相同, 各列等宽
        if (includeEdge) {
            // With spanCount 3 and horizontalSpace 30, columns 0, 1 and 2 get left/right 30/10,
            // 20/20 and 10/30: neighbours sum to 30, and each cell to 40.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (lastColumn + 1) * horizontalSpace / spanCount
            outRect.top = if (row == 0) verticalSpace else 0
            outRect.bottom = verticalSpace
        } else {
            // Same numbers without edges: 0/20, 10/10, 20/0, so the outer sides get nothing and
            // the inner gaps still add up to 30.
            outRect.left = column * horizontalSpace / spanCount
            outRect.right = horizontalSpace - (lastColumn + 1) * horizontalSpace / spanCount
            outRect.top = if (row == 0) 0 else verticalSpace
        }
    }

    /**
     * 把每个格子四周的留白涂成分割线颜色
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // mBounds is reused for every child; it gets the child's bounds grown by its insets
            // and margins, and the four rects paint that ring.
            manager.getDecoratedBoundsWithMargins(child, mBounds)
            val left = child.left.toFloat()
            val right = child.right.toFloat()
            c.drawRect(mBounds.left.toFloat(), mBounds.top.toFloat(), mBounds.right.toFloat(), child.top.toFloat(), mPaint)
            c.drawRect(mBounds.left.toFloat(), child.bottom.toFloat(), mBounds.right.toFloat(), mBounds.bottom.toFloat(), mPaint)
            c.drawRect(mBounds.left.toFloat(), child.top.toFloat(), left, child.bottom.toFloat(), mPaint)
            c.drawRect(right, child.top.toFloat(), mBounds.right.toFloat(), child.bottom.toFloat(), mPaint)
        }
    }
}
