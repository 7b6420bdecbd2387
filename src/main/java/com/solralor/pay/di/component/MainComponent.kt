/*
 * Subcomponent that injects MainActivity from MainModule's view and parent bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.MainActivity
import dagger.Subcomponent

@Subcomponent(modules = [MainModule::class])
interface MainComponent {
    fun inject(activity: MainActivity)
}
