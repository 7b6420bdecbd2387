/*
 * Binds each Lottery record to a list row. It loads the cover and shows the title and the
 * formatted add time. It shows the claim button when status is 1 and the claimed image otherwise.
 * It registers child clicks on the claim and detail views, so the adapter's item-child click
 * listener receives those taps.
 */
package com.cynezo.hi.read.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.R
import com.solralor.pay.bean.Lottery

import java.text.SimpleDateFormat
import java.util.Date

class LotteryListAdapter(list: List<Lottery>) : BaseQuickAdapter<Lottery, BaseViewHolder>(R.layout.activity_lottery_list_item, list) {
    override fun convert(helper: BaseViewHolder, item: Lottery) {
        ImageLoader.loadImage(item.image_url, helper.getView<ImageView>(R.id.img_goods_cover))
        helper.setText(R.id.txt_goods_title, item.title)

        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        // add_time holds seconds, and appending three zeros gives milliseconds: "1500000000"
        // becomes 1500000000000L. A non-numeric value makes parseLong throw.
        val date = Date(java.lang.Long.parseLong(item.add_time + "000"))
        helper.setText(R.id.txt_goods_date, sdf.format(date))

        if (item.status == 1) {
            helper.setVisible(R.id.txt_get, true)
            helper.setVisible(R.id.img_get_success, false)

        } else {
            helper.setVisible(R.id.txt_get, false)
            helper.setVisible(R.id.img_get_success, true)
        }

        helper.setVisible(R.id.txt_goods_detail, item.type_id == 1)

        helper.addOnClickListener(R.id.txt_get)
        helper.addOnClickListener(R.id.txt_goods_detail)
    }
}
