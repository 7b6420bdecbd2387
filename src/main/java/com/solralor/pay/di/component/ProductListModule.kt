/*
 * Keeps the constructor's view and provides it as ProductListContract.View to the list and search
 * injections.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.ProductListContract
import dagger.Module
import dagger.Provides

@Module
class ProductListModule(val mView: ProductListContract.View) {

    @Provides
    fun getView(): ProductListContract.View {
        return mView
    }
}
