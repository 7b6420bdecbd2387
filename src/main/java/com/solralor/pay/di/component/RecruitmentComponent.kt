/*
 * Subcomponent that injects RecruitmentActivity from RecruitmentModule's view and the parent's
 * bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.RecruitmentActivity
import dagger.Subcomponent

@Subcomponent(modules = [RecruitmentModule::class])
interface RecruitmentComponent {
    fun inject(activity: RecruitmentActivity)
}
