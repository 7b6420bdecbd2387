/*
 * Subcomponent that injects LotteryListActivity from LotteryListModule's view and the parent's
 * bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.LotteryListActivity
import dagger.Subcomponent

@Subcomponent(modules = [LotteryListModule::class])
interface LotteryListComponent {
    fun inject(activity : LotteryListActivity)
}
