/*
 * Subcomponent that injects ConsigneeAddressEditActivity from ConsigneeAddressEditModule's view
 * plus the parent's bindings.
 */
package com.solralor.pay.di.component

import com.solralor.pay.ui.activity.ConsigneeAddressEditActivity
import dagger.Subcomponent

@Subcomponent(modules = [ConsigneeAddressEditModule::class])
interface ConsigneeAddressEditComponent {
    fun inject(activity: ConsigneeAddressEditActivity)
}
