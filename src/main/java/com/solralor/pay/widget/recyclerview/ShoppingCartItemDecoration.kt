/*
 * Computes item offsets for a RecyclerView that uses a vertical GridLayoutManager. The first call
 * caches the manager and the span count, and every call stores the current item count. refreshSize
 * then picks gap sizes from the item's span size, and handleVertical turns them into the item's
 * rectangle. Left and right are split so the outer edges get left and right and neighbouring
 * columns meet across roughly one horizontal gap. Each row gets half of vertical above and below,
 * except that the first and last rows use top and bottom.
 */
package com.solralor.pay.widget.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class ShoppingCartItemDecoration : RecyclerView.ItemDecoration() {
    private var mManager: GridLayoutManager? = null
    private var mSpanCount: Int = 0
    private var mChildCount: Int = 0
    /**
     * refreshSize rewrites these four fields for items of span size 1 or 2. An item of any other
     * span size is measured with whatever the previous item left. left and right never change.
     */
    private var top = 0
    private var bottom = 0
    private var horizontal = 15
    private var vertical = 15
    private var left = 30
    private var right = 30
    private var isFirst = true

    private val spanCount: Int
        get() = mManager!!.spanCount


    /**
     * The manager and span count are read once, on the first call, and reused by every later call;
     * the item count is read on each call.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isFirst) {
            init(parent)
            isFirst = false
        }
        // items come and go after the first pass: the last row is found from the current count
        mChildCount = state.itemCount
        // For a grid with any other orientation, outRect is left as it was passed in.
        if (mManager != null && mManager!!.orientation == GridLayoutManager.VERTICAL) {
            refreshSize(outRect, view, parent, state)
        }
    }


    /**
     * Left and right edges are defined in terms of each other. Columns before the middle derive
     * from their left neighbour, back to index 0, which takes left. Columns from the middle onward
     * derive from their right neighbour, up to the last index, which takes right. With 2 spans and
     * sizeAvg 37, column 0 gets 30 and 7, and column 1 gets 7 and 30.
     */
    private fun computeLeft(spanIndex: Int, sizeAvg: Int): Int {
        return when {
            spanIndex == 0 -> left
            spanIndex >= mSpanCount / 2 -> sizeAvg - computeRight(spanIndex, sizeAvg)
            else -> horizontal - computeRight(spanIndex - 1, sizeAvg)
        }
    }


    private fun computeRight(spanIndex: Int, sizeAvg: Int): Int {
        return when {
            spanIndex == mSpanCount.dec() -> right
            spanIndex >= mSpanCount / 2 -> horizontal - computeLeft(spanIndex.inc(), sizeAvg)
            else -> sizeAvg - computeLeft(spanIndex, sizeAvg)
        }
    }

    private fun computeTop(spanIndex: Int, sizeAvg: Int): Int {
        return when {
            spanIndex == 0 -> top
            spanIndex >= mSpanCount / 2 -> sizeAvg - computeBottom(spanIndex, sizeAvg)
            else -> vertical - computeBottom(spanIndex - 1, sizeAvg)
        }
    }

    private fun computeBottom(spanIndex: Int, sizeAvg: Int): Int {
        return when {
            spanIndex == mSpanCount.dec() -> bottom
            spanIndex >= mSpanCount / 2 -> vertical - computeTop(spanIndex.inc(), sizeAvg)
            else -> sizeAvg - computeTop(spanIndex, sizeAvg)
        }
    }


    private fun refreshSize(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        when (mManager?.spanSizeLookup?.getSpanSize(pos)) {
            2 -> { // 长度为2
                top = 30
                bottom = 30
                vertical = 30
                horizontal = 60
            }

            1 -> { // 长度为1
                top = 0
                bottom = 0
                vertical = 15
                horizontal = 15
            }
        }

        handleVertical(outRect, view, parent, state)
    }

    private fun handleVertical(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val pos = parent.getChildAdapterPosition(view)
        // This is each column's share of the total horizontal padding, truncated. With 2 spans,
        // left and right of 30 and horizontal of 15, (30 + 30 + 15) / 2 = 37.5 gives 37.
        val sizeAvg = ((left + right + horizontal * mSpanCount.dec()) * 1.0f / mSpanCount).toInt()
        val spanSize = params.spanSize
        val spanIndex = params.spanIndex

        outRect.left = computeLeft(spanIndex, sizeAvg)
        // A full-width item takes its left from column 0 and the rest of the share on the right.
        // With 2 spans and horizontal 60, sizeAvg is 60, giving 30 on each side.
        if (spanSize == 0 || spanSize == mSpanCount) {
            outRect.right = sizeAvg - outRect.left
        } else {
            // 小于SpanCount的跨span的最后一位和SpanCount的对称位置左右一样
            outRect.right = computeRight(spanIndex + spanSize - 1, sizeAvg)
        }

        // The halves are integers: a vertical of 15 gives 7 above and 7 below, so rows sit 14
        // apart.
        outRect.top = vertical / 2
        outRect.bottom = vertical / 2
        if (isFirstRow(pos)) {
            outRect.top = top
        }
        if (isLastRow(pos)) {
            outRect.bottom = bottom
        }
    }

    private fun init(parent: RecyclerView) {
        val manager = parent.layoutManager
        if (manager !is GridLayoutManager) {
            throw IllegalArgumentException(
                    "LayoutManger must instance of GridLayoutManager while using GridSpaceItemDecoration")
        }
        mManager = manager
        mSpanCount = spanCount
    }

    protected fun getSpanIndex(pos: Int): Int {
        val spanSizeLookup = mManager?.spanSizeLookup
        spanSizeLookup?.isSpanIndexCacheEnabled = true

        return spanSizeLookup!!.getSpanIndex(pos, mSpanCount)
    }


    protected fun isFirstColumn(params: GridLayoutManager.LayoutParams, pos: Int): Boolean {
        // spanIndex 已经告诉我们它在行中的位置
        return params.spanIndex == 0
    }


    private fun isFirstRow(pos: Int): Boolean {
        // With no items, neither the first nor the last row is detected, so every item keeps the
        // half gaps.
        if (mChildCount <= 0) {
            return false
        }
        // 与第一项同一组即为第一行
        val spanSizeLookup = mManager?.spanSizeLookup
        return spanSizeLookup?.getSpanGroupIndex(pos, mSpanCount) ==
                spanSizeLookup?.getSpanGroupIndex(0, mSpanCount)
    }

    private fun isLastRow(pos: Int): Boolean {
        if (mChildCount <= 0) {
            return false
        }

        // 与最后一项同一组即为最后一行
        val sizeLookup = mManager?.spanSizeLookup
        return sizeLookup?.getSpanGroupIndex(pos, mSpanCount) ==
                sizeLookup?.getSpanGroupIndex(mChildCount - 1, mSpanCount)
    }

    /**
     * An item ends its row when its start plus its width reaches the span count. Index 0 with span
     * size 2 in a 2-span grid gives 0 + 2 == 2, so it counts as last.
     */
    protected fun isLastColumn(params: GridLayoutManager.LayoutParams, pos: Int): Boolean {
        // spanIndex 已经告诉我们它在行中的位置
        return params.spanIndex + params.spanSize == mSpanCount
    }

}
