/*
 * Keeps the view passed to its constructor and provides it as RecruitmentContract.View to
 * RecruitmentComponent.
 */
package com.solralor.pay.di.component

import com.solralor.pay.mvp.contract.RecruitmentContract
import dagger.Module
import dagger.Provides

@Module
class RecruitmentModule(val mView: RecruitmentContract.View) {
    @Provides
    fun getView(): RecruitmentContract.View {
        return mView
    }
}
