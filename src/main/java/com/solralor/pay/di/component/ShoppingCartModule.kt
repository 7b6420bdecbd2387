/*
 * Keeps the view passed to its constructor and provides it as ShoppingCartContract.View to the
 * subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.ShoppingCartContract
import dagger.Module
import dagger.Provides

@Module
class ShoppingCartModule(val mView: ShoppingCartContract.View) {
    @Provides
    fun getView(): ShoppingCartContract.View {
        return mView
    }
}
