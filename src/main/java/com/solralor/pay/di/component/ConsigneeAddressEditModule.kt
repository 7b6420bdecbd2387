/*
 * Keeps the view passed to its constructor and provides it as ConsigneeAddressEditContract.View to
 * the subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.ConsigneeAddressEditContract
import dagger.Module
import dagger.Provides

@Module
class ConsigneeAddressEditModule(val mView: ConsigneeAddressEditContract.View) {

    @Provides
    fun getView(): ConsigneeAddressEditContract.View {
        return mView
    }
}
