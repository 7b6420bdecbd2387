/*
 * Keeps the constructor's view and provides it as BalancePaidContract.View to the subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.BalancePaidContract
import dagger.Module
import dagger.Provides

@Module
class BalancePaidModule(val mView: BalancePaidContract.View) {

    @Provides
    fun getView(): BalancePaidContract.View {
        return mView
    }
}
