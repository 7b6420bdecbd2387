/*
 * Shows the About screen with a fixed title, a back arrow that closes the activity, and the
 * installed app's version name read from the package manager.
 */
package com.solralor.pay.ui.activity

import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.TextView
import com.solralor.library.base.BaseActivity
import com.solralor.pay.R

class AboutActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initActivity() {

        findViewById<TextView>(R.id.txt_title).setText("关于")

        findViewById<ImageView>(R.id.img_back).setOnClickListener { _ ->
            this@AboutActivity.finish()
        }

        try {
            val pm = this@AboutActivity.packageManager
            // Flags 0 requests only the basic package info. If the lookup throws
            // NameNotFoundException, the stack trace is printed and the version label keeps its
            // layout text.
            val packageInfo = pm.getPackageInfo(this.packageName, 0)
            val versionName = packageInfo.versionName
            findViewById<TextView>(R.id.txt_version).setText("当前版本 :V" + versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun initInject() {

    }
}
