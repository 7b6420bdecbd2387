/*
 * Subcomponent that injects HomeFragment from HomeModule's view and parent bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.fragment.HomeFragment
import dagger.Subcomponent

@Subcomponent(modules = [HomeModule::class])
interface HomeComponent {
    fun inject(fragment: HomeFragment)
}
