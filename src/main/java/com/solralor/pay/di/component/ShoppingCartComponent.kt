/*
 * Subcomponent that injects ShoppingCartFragment from ShoppingCartModule's view and the parent's
 * bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.fragment.ShoppingCartFragment
import dagger.Subcomponent

@Subcomponent(modules = [ShoppingCartModule::class])
interface ShoppingCartComponent {

    fun inject(fragment: ShoppingCartFragment)
}
