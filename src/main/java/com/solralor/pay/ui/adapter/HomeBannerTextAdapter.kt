/*
 * Shows each Nav's notice text in a text banner slot; a null holder skips the bind.
 */
package com.solralor.pay.ui.adapter

import com.github.chengs.banner.BaseBannerAdapter
import com.github.chengs.banner.BaseViewHolder
import com.solralor.pay.R
import com.solralor.pay.bean.Nav

class HomeBannerTextAdapter(data: List<Nav>?) : BaseBannerAdapter<Nav, BaseViewHolder>(R.layout.item_banner_text, data) {

    override fun convert(helper: BaseViewHolder?, item: Nav?) {
        helper?.setText(R.id.txt_notice_info, item?.notice_info)
    }

}
