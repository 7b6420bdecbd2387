/*
 * Subcomponent that injects CategoryFragment from CategoryModule's view and parent bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.fragment.CategoryFragment
import dagger.Subcomponent

@Subcomponent(modules = [CategoryModule::class])
interface CategoryComponent {

    fun inject(fragment: CategoryFragment)
}
