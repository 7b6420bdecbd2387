/*
 * Keeps the view passed to its constructor and provides it as SelectSchoolContract.View to the
 * subcomponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.SelectSchoolContract
import dagger.Module
import dagger.Provides

@Module
class SelectSchoolModule(val mView: SelectSchoolContract.View) {
    @Provides
    fun getView(): SelectSchoolContract.View {
        return mView
    }
}
