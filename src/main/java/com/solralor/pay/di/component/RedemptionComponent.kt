/*
 * Subcomponent that injects RedemptionActivity from RedemptionModule's view and parent bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.RedemptionActivity
import dagger.Subcomponent

@Subcomponent(modules = [RedemptionModule::class])
interface RedemptionComponent {
    fun inject(activity : RedemptionActivity)
}
