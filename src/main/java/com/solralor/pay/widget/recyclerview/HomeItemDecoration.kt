/*
 * Reuses GridSpaceItemDecoration with 20-pixel gaps and side margins and no top or bottom margin,
 * but applies it only by view type.
 */
package com.solralor.pay.widget.recyclerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.solralor.pay.bean.BlockType

/**
 * 首页12列网格的间距: 只给折扣商品(一行3个)和热卖商品(一行2个)留边和格间距, 其余通栏、导航等不加间距.
 */
class HomeItemDecoration : GridSpaceItemDecoration(20, 20, 20, 20, 0, 0) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // An unplaced view or a missing adapter gives a null type and falls through to zero
        // offsets.
        val type = if (pos == RecyclerView.NO_POSITION) null else parent.adapter?.getItemViewType(pos)
        if (type == BlockType.TYPE_GOODS_DISCOUNT.key || type == BlockType.TYPE_GOODS_HOT.key) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {
            outRect.set(0, 0, 0, 0)
        }
    }
}
