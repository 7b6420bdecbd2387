/*
 * Subcomponent that injects BalanceManagementActivity from BalanceManagementModule's view plus the
 * parent's bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.BalanceManagementActivity
import dagger.Subcomponent

@Subcomponent(modules = [BalanceManagementModule::class])
interface BalanceManagementComponent {
    fun inject(activity : BalanceManagementActivity)
}
