/*
 * Keeps the view passed to its constructor and provides it as DistributionCenterContract.View to
 * the subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.DistributionCenterContract
import dagger.Module
import dagger.Provides

@Module
class DistributionCenterModule(val mView: DistributionCenterContract.View) {

    @Provides
    fun getView(): DistributionCenterContract.View {
        return mView
    }
}
