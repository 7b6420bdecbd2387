/*
 * Builds HomePresenter objects for Dagger from an ApiInterface provider and a HomeContract.View
 * provider, both held in final fields.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<HomeContract.View> mViewProvider;

  public HomePresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<HomeContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Reads both providers on each call and returns a fresh presenter, passing api before view as
   * the constructor expects.
   */
  @Override
  public HomePresenter get() {
    return new HomePresenter(apiProvider.get(), mViewProvider.get());
  }

  public static HomePresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<HomeContract.View> mViewProvider) {
    return new HomePresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Builds a presenter directly from the given values, without providers.
   */
  public static HomePresenter newInstance(ApiInterface api, HomeContract.View mView) {
    return new HomePresenter(api, mView);
  }
}
