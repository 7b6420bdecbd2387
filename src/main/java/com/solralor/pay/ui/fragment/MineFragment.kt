/*
 * Shows the fragment_mine layout as a HomeContract.View; its setup, injection and setData
 * callbacks are all empty, so a HomeData result changes nothing on screen.
 */
package com.solralor.pay.ui.fragment

import com.solralor.library.base.BaseFragment
import com.solralor.pay.R
import com.solralor.pay.bean.HomeData
import com.solralor.pay.mvp.contract.HomeContract

class MineFragment : BaseFragment(), HomeContract.View {


    override fun setContentId() = R.layout.fragment_mine


    override fun initFragment() {

    }

    override fun setData(result: HomeData) {

    }

    override fun initInject() {

    }


}
