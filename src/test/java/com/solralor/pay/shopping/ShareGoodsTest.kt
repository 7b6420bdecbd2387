/*
 * Opens the goods poster screen in Robolectric with a goods record taken from the shop server as
 * JSON text. The tests check the prices, the title, a QR code decoded back into text, the share
 * toast and closing. They also check the toast and finish when the goods are missing. open puts
 * the goods extra only when it is not null, so a null run starts with no extra at all, while ""
 * starts with an empty one.
 */
package com.solralor.pay.shopping

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solralor.pay.R
import com.solralor.pay.ShopRule
import com.solralor.pay.ui.activity.ShareGoodsActivity
import com.solralor.pay.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The goods poster: started with the goods' JSON, shared through the (not installed) share service. */
@RunWith(RobolectricTestRunner::class)
class ShareGoodsTest {
    @get:Rule
    val shop = ShopRule()

    private fun open(goods: String?) =
        Robolectric.buildActivity(ShareGoodsActivity::class.java, Intent().apply { goods?.let { putExtra("goods", it) } }).setup().get()

    private fun text(screen: ShareGoodsActivity, id: Int) = screen.findViewById<TextView>(id)

    @Test
    fun posterShowsTheGoodsAndAQrCodeOfItsLinkAndSharingReportsTheServicesAnswer() {
        shop.signIn("1")
        val screen = open(shop.server.state().goods(3).toString())
        assertEquals("¥29.90", text(screen, R.id.txt_goods_price).text.toString())
        assertEquals("¥39.00", text(screen, R.id.txt_goods_market_price).text.toString())
        // The market price is drawn struck through.
        assertTrue(text(screen, R.id.txt_goods_market_price).paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("手机保护壳", text(screen, R.id.txt_goods_title).text.toString())

        val qr = (screen.findViewById<ImageView>(R.id.img_qrcode).drawable as BitmapDrawable).bitmap
        // The bitmap's pixels are copied out and decoded with ZXing, so the test checks the link
        // the code holds rather than how the code is drawn.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val decoded = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))))
        // The link carries goods id 3 and the signed-in user 1 as first_leader.
        assertEquals("http://shop.example/mobile/goods/goodsInfo?id=3&first_leader=1", decoded.text)

        screen.findViewById<View>(R.id.txt_share_wx).performClick()
        // Sharing shows the share service's own message as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "WEIXIN is not installed" }
        screen.findViewById<View>(R.id.img_close).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun marketPriceShowsOnlyWhenItDiffersAndMissingGoodsCloseWithAToast() {
        shop.signIn("1")
        val screen = open(shop.server.state().goods(2).toString())
        assertEquals("¥1299.00", text(screen, R.id.txt_goods_price).text.toString())
        // For goods 2 the market price text is left empty.
        assertEquals("", text(screen, R.id.txt_goods_market_price).text.toString())

        // A missing extra and an empty string both count as missing goods.
        for (goods in listOf(null, "")) {
            val bad = open(goods)
            assertEquals("该商品信息有误，暂不能分享", ShadowToast.getTextOfLatestToast())
            assertTrue(bad.isFinishing)
        }
    }
}
