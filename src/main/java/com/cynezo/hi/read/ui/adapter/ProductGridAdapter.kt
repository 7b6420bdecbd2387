/*
 * Binds Goods records to grid cells. Each cell gets a 400x400 thumbnail requested by goods id, the
 * name, and an HTML price whose integer part is enlarged. It also shows a free-shipping tag when
 * is_free_shipping is 1 and a comment count that is shortened above ten thousand.
 */
package com.cynezo.hi.read.ui.adapter

import android.text.Html
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solralor.library.utils.ImageLoader
import com.solralor.pay.R
import com.solralor.pay.bean.Goods

class ProductGridAdapter(list: List<Goods>) : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_goods_grid, list) {
    override fun convert(helper: BaseViewHolder, item: Goods) {
        ImageLoader.loadImage(String.format("http://shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", 400, 400, item.goods_id), helper.getView<ImageView>(R.id.img_goods_cover))
        helper.setText(R.id.txt_goods_title, item.goods_name)


        // Only the text before the first dot goes inside the big tags. "12.50" shows 12 enlarged,
        // followed by a plain .50. A price with no dot is enlarged whole.
        val index = item.shop_price.indexOf(".")
        if (index != -1) {
            helper.setText(R.id.txt_goods_price,
                    Html.fromHtml("¥ <font><big>" + item.shop_price.subSequence(0, index) + "</big></font>"
                            + item.shop_price.subSequence(index, item.shop_price.length)))
        } else {
            helper.setText(R.id.txt_goods_price, Html.fromHtml("¥ <font><big>" + item.shop_price + "</big></font>"))
        }

        helper.setVisible(R.id.txt_free_shipping, item.is_free_shipping == 1)

        // Integer division drops the remainder, so 25000 shows as 2万+评价. Exactly 10000 is not
        // above the limit and shows as 10000评价.
        if (item.comment_count > 10000)
            helper.setText(R.id.txt_goods_evaluate_count, (item.comment_count / 10000).toString() + "万+评价")
        else
            helper.setText(R.id.txt_goods_evaluate_count, item.comment_count.toString() + "评价")
    }
}
