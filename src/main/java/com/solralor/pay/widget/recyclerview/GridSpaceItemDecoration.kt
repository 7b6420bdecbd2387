/*
 * Computes offsets only and draws nothing. The row index from the span size lookup picks the top
 * or bottom edge values. The horizontal split uses only spanIndex, spanSize and spanCount, so it
 * also holds for cells wider than one span.
 */
package com.solralor.pay.widget.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 纵向网格的间距: horizontal/vertical是格子之间的横/纵间距, left/right/top/bottom是四周留边.
 * 每个span分到的左右间距之和相同, 所以同样span数的格子等宽. 不是GridLayoutManager时不加间距.
 */
open class GridSpaceItemDecoration(private val horizontal: Int, private val vertical: Int,
                                   private val left: Int, private val right: Int,
                                   private val top: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val pos = parent.getChildAdapterPosition(view)
        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val spanCount = manager.spanCount
        // 一行的横向间距总和平分到每个span; 第i个span的左边距为left + i * (horizontal - sizeAvg),
        // 右边距为sizeAvg减去左边距, 相邻两格的右、左边距相加正好是horizontal
        val sizeAvg = (left + right + horizontal * (spanCount - 1)).toFloat() / spanCount
        val lastSpan = params.spanIndex + params.spanSize - 1
        // Example: spanCount 2, with horizontal, left and right all 20, gives sizeAvg 30. Span 0
        // gets 20/10 and span 1 gets 10/20, so the middle gap is 20. Math.round may shift a side
        // by one pixel.
        outRect.left = Math.round(left + params.spanIndex * (horizontal - sizeAvg))
        outRect.right = Math.round(sizeAvg - (left + lastSpan * (horizontal - sizeAvg)))

        // 纵向间距上下各一半, 第一行上边和最后一行下边改用top、bottom
        val lookup = manager.spanSizeLookup
        val row = lookup.getSpanGroupIndex(pos, spanCount)
        outRect.top = if (row == 0) top else vertical / 2
        // With vertical 5, inner rows get top 2 and bottom 3; the last row is found from
        // state.itemCount, the whole adapter, not the visible children.
        outRect.bottom = if (row == lookup.getSpanGroupIndex(state.itemCount - 1, spanCount)) bottom else vertical - vertical / 2
    }
}
