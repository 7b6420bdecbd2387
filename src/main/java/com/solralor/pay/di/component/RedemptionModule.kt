/*
 * Keeps the constructor's view and provides it as RedemptionContract.View to RedemptionComponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.RedemptionContract
import dagger.Module
import dagger.Provides

@Module
class RedemptionModule(val mView: RedemptionContract.View) {

    @Provides
    fun getView(): RedemptionContract.View {
        return mView
    }
}
