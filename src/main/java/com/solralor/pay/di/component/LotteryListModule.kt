/*
 * Keeps the constructor's view and provides it to the subcomponent as LotteryContract.View.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.LotteryContract
import dagger.Module
import dagger.Provides

@Module
class LotteryListModule(val mView: LotteryContract.View) {

    @Provides
    fun getView(): LotteryContract.View {
        return mView
    }
}
