/*
 * Application subclass that stores itself in a static context at startup, sets up
 * SharedPreferencesUtil with a private preferences file, and adds a Logger adapter whose
 * isLoggable always returns false, so nothing is printed.
 */
package com.solralor.library

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.solralor.library.utils.SharedPreferencesUtil
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

open class BaseApplication : MultiDexApplication() {

    companion object {
        /**
         * Set in onCreate; reading it before the Application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }


    override fun onCreate() {
        super.onCreate()

        appContext = this

        //初始化SharedPreferenceUtil
        SharedPreferencesUtil.init(appContext, "cs_sp", Context.MODE_PRIVATE)

        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false//日志输出全部关闭
            }
        })
    }

}
