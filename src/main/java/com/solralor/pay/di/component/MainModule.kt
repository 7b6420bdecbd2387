/*
 * Keeps the constructor's view and provides it as MainContract.View to MainComponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.MainContract
import dagger.Module
import dagger.Provides

@Module
class MainModule(val mView: MainContract.View) {
    @Provides
    fun getView(): MainContract.View {
        return mView
    }
}
