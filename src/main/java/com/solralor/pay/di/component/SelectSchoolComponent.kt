/*
 * Subcomponent that injects SelectSchoolActivity from SelectSchoolModule's view and the parent's
 * bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.SelectSchoolActivity
import dagger.Subcomponent

@Subcomponent(modules = [SelectSchoolModule::class])
interface SelectSchoolComponent {
    fun inject(activity: SelectSchoolActivity)
}
