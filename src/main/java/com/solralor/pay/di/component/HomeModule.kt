/*
 * Keeps the constructor's view and provides it as HomeContract.View to HomeComponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.HomeContract
import dagger.Module
import dagger.Provides

@Module
class HomeModule(val mView: HomeContract.View) {
    @Provides
    fun getView(): HomeContract.View {
        return mView
    }
}
