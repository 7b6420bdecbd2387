/*
 * One subcomponent injects both ProductListActivity and ProductSearchActivity. Either one must
 * supply a ProductListContract.View through ProductListModule.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.ProductListActivity
import com.solralor.pay.ui.activity.ProductSearchActivity
import dagger.Subcomponent

@Subcomponent(modules = [ProductListModule::class])
interface ProductListComponent {
    fun inject(activity : ProductListActivity)
    fun inject(activity : ProductSearchActivity)
}
