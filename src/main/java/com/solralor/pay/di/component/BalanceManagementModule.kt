/*
 * Keeps the view passed to its constructor and provides it as BalanceManagementContract.View to
 * the subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.BalanceManagementContract
import dagger.Module
import dagger.Provides

@Module
class BalanceManagementModule(val mView: BalanceManagementContract.View) {

    @Provides
    fun getView(): BalanceManagementContract.View {
        return mView
    }
}
