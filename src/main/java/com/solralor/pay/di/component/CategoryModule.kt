/*
 * Keeps the constructor's view and provides it as CategoryContract.View to its subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.CategoryContract
import dagger.Module
import dagger.Provides

@Module
class CategoryModule(val mView: CategoryContract.View) {
    @Provides
    fun getView(): CategoryContract.View {
        return mView
    }
}
