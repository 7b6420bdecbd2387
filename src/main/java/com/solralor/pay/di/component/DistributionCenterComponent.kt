/*
 * Subcomponent that injects DistributionCenterActivity from DistributionCenterModule's view plus
 * the parent's bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.DistributionCenterActivity
import dagger.Subcomponent

@Subcomponent(modules = [DistributionCenterModule::class])
interface DistributionCenterComponent {
    fun inject(activity : DistributionCenterActivity)
}
