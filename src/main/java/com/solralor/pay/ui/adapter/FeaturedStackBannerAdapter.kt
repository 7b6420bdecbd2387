package com.solralor.pay.ui.adapter

import com.github.chengs.banner.BaseBannerAdapter
import com.github.chengs.banner.BaseViewHolder
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.R
import com.solralor.pay.bean.Goods

/**
 * Stack banner of goods covers, each page inflated from the redemption item layout.
 */
class FeaturedStackBannerAdapter(data: List<Goods>?) : BaseBannerAdapter<Goods, BaseViewHolder>(R.layout.activity_redemption_item, data) {


    /**
     * Holder and item are unwrapped with !!, and a null original_img also throws at the contains
     * check.
     */
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        // Absolute URLs are loaded as they are, relative paths get the shop host in front
        if (item?.original_img?.contains("http")!!) {
            ImageLoader.loadImage(item.original_img, helper!!.getView(R.id.img_cover))
        } else {
            ImageLoader.loadImage("http://mall.example" + item.original_img, helper!!.getView(R.id.img_cover))
        }

    }

}
