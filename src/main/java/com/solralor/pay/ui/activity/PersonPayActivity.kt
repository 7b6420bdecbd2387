package com.solralor.pay.ui.activity

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.solralor.library.base.BaseActivity
import com.solralor.library.utils.BarCodeUtil
import com.solralor.library.utils.ImageLoader
import com.solralor.library.utils.QRCodeUtil
import com.solralor.pay.R
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.getImageUrl

class PersonPayActivity : BaseActivity() {
    override fun initInject() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_pay
    }

    override fun initActivity() {
        findViewById<TextView>(R.id.txt_title).text = "线下支付"

        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }


        // The bar code encodes the stored mobile number at 1000x200. With no local user, null is
        // passed.
        val barCode = BarCodeUtil.createBarCode(UserManager.getLocalUser()?.mobile, 1000, 200)

        findViewById<ImageView>(R.id.img_bar_code).setImageBitmap(barCode)


        // Without a local user or head_pic there is no avatar to load, and the load fails below.
        ImageLoader.loadImage(getImageUrl(UserManager.getLocalUser()?.head_pic ?: ""), findViewById(R.id.img_temp), object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // An avatar that is no plain bitmap (an animated GIF, say) leaves the logo out.
                val bitmap = (resource as? BitmapDrawable)?.bitmap

                // The QR code carries the same mobile number as the bar code, with the avatar in
                // its middle once it loads. If loading fails, it is drawn without the avatar.
                val qrCode = QRCodeUtil.createQRImage(UserManager.getLocalUser()?.mobile, 800, 800, bitmap)

                findViewById<ImageView>(R.id.img_qr_code).setImageBitmap(qrCode)
                return false
            }

            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                findViewById<ImageView>(R.id.img_qr_code).setImageBitmap(QRCodeUtil.createQRImage(UserManager.getLocalUser()?.mobile, 800, 800, null))
                return false
            }
        })
    }
}
