package com.solralor.pay.ui.activity

import com.solralor.library.base.BaseActivity
import com.solralor.pay.R

/**
 * Only sets the layout. No views are bound and nothing is injected.
 */
class ConsigneeAddressListActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_consignee_address_list
    }

    override fun initActivity() {

    }

    override fun initInject() {
    }
}
