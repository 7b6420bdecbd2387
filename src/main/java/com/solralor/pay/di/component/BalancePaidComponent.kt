/*
 * Subcomponent that injects BalancePaidActivity from BalancePaidModule's view and the parent's
 * bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.BalancePaidActivity
import dagger.Subcomponent

@Subcomponent(modules = [BalancePaidModule::class])
interface BalancePaidComponent {
    fun inject(activity : BalancePaidActivity)
}
