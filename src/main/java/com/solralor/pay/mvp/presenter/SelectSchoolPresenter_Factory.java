/*
 * Builds SelectSchoolPresenter objects for Dagger, taking an ApiInterface and a
 * SelectSchoolContract.View from two providers set at construction.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.SelectSchoolContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectSchoolPresenter_Factory implements Factory<SelectSchoolPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<SelectSchoolContract.View> mViewProvider;

  public SelectSchoolPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<SelectSchoolContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Reads both providers on each call and returns a new presenter; any sharing of presenters has
   * to happen outside this class.
   */
  @Override
  public SelectSchoolPresenter get() {
    return new SelectSchoolPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static SelectSchoolPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<SelectSchoolContract.View> mViewProvider) {
    return new SelectSchoolPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Skips the providers and passes api and view straight to the constructor.
   */
  public static SelectSchoolPresenter newInstance(ApiInterface api, SelectSchoolContract.View mView) {
    return new SelectSchoolPresenter(api, mView);
  }
}
