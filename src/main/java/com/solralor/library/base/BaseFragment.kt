/*
 * Base fragment that calls initInject before inflating the layout from setContentId, then
 * registers with EventBus when isOpenEventBus is true and calls initFragment once the view exists;
 * it unregisters in onDestroyView. Lazy loading depends on setUserVisibleHint: a true hint calls
 * lazyLoad through onVisible, and a false hint calls onInvisible.
 */
package com.solralor.library.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solralor.library.common.RequestError
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment: Fragment(), BaseView {

    open fun isOpenEventBus() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initInject()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(setContentId(), container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isOpenEventBus()) {
            EventBus.getDefault().register(this)
        }
        initFragment()
    }

    override fun showLoading() {
    }

    override fun showError(error: RequestError) {
    }

    override fun dismissLoading() {
    }


    /**
     * 子类必须实现initInject() 方法，完成注入，在onCreateView()方法中调用View初始化前调用
     */
    abstract fun initInject()

    abstract fun setContentId(): Int

    abstract fun initFragment()


    /**
     * Fragment懒加载
     */
    private var isFragmentVisible: Boolean = false
    /**
     * Every true hint calls lazyLoad again, so a subclass that should load only once must keep its
     * own flag.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //设置为用户可见，才可加载数据
            isFragmentVisible = true
            onVisible()
        } else {
            isFragmentVisible = false
            onInvisible()
        }
    }

    /**
     * Fragment可见时执行
     */
    fun onVisible() {
        lazyLoad()
    }

    /**
     * Fragment不可见时执行
     */
    open fun onInvisible() {

    }

    /**
     * 懒加载，Fragment可见时执行
     */
    open fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isOpenEventBus()) {
            // Pairs with the registration in onViewCreated, so each view lifetime registers once.
            EventBus.getDefault().unregister(this)
        }
    }

}
