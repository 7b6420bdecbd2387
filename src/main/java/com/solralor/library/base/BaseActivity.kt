/*
 * Base activity that fixes the startup order for subclasses: it lets the layout extend behind the
 * system bars, sets the layout from getLayoutId, registers with AppManager, then calls initInject,
 * optional EventBus registration and initActivity. onDestroy undoes the EventBus and AppManager
 * steps. The BaseView loading and error callbacks do nothing here, so subclasses override them.
 */
package com.solralor.library.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solralor.library.common.AppManager
import com.solralor.library.common.RequestError
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity: AppCompatActivity(), BaseView {


    open fun isOpenEventBus() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        setContentView(getLayoutId())
        AppManager.addActivity(this)
        // initInject runs after setContentView, so injected code can already find views.
        initInject()
        if (isOpenEventBus()) {
            EventBus.getDefault().register(this)
        }
        initActivity()
    }


    private fun initWindow() {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * 子类必须实现 initInject 方法，完成注入，在onCreate()方法中setContentView之后调用
     */
    abstract fun initInject()

    /**
     * 获取LayoutId
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化函数体
     */
    abstract fun initActivity()


    override fun showLoading() {
    }

    override fun showError(error: RequestError) {
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isOpenEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        AppManager.removeActivity(this)
    }

}
