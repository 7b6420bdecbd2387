/*
 * Shows each Nav's picture in a banner slot, after joining its pic path to the shop host. Both the
 * item and the holder are asserted non-null.
 */
package com.solralor.pay.ui.adapter

import com.github.chengs.banner.BaseBannerAdapter
import com.github.chengs.banner.BaseViewHolder
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.R
import com.solralor.pay.bean.Nav

class HomeBannerAdapter(data: List<Nav>?) : BaseBannerAdapter<Nav, BaseViewHolder>(R.layout.item_banner, data) {


    override fun convert(helper: BaseViewHolder?, item: Nav?) {
        val url = "http://mall.example" + item!!.pic
        ImageLoader.loadImage(url, helper!!.getView(R.id.img_banner))
    }

}
