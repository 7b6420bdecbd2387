/*
 * Supplies RecruitmentPresenter objects to Dagger. The ApiInterface and the
 * RecruitmentContract.View come from two providers that stay fixed once the factory is made.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.RecruitmentContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecruitmentPresenter_Factory implements Factory<RecruitmentPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<RecruitmentContract.View> mViewProvider;

  public RecruitmentPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<RecruitmentContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Builds a new presenter per call from fresh provider reads. The api argument comes before the
   * view, as the constructor requires.
   */
  @Override
  public RecruitmentPresenter get() {
    return new RecruitmentPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static RecruitmentPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<RecruitmentContract.View> mViewProvider) {
    return new RecruitmentPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Provider-free construction from values already in hand.
   */
  public static RecruitmentPresenter newInstance(
      ApiInterface api, RecruitmentContract.View mView) {
    return new RecruitmentPresenter(api, mView);
  }
}
