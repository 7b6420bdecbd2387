/*
 * Makes MainPresenter objects for Dagger, reading an ApiInterface and a MainContract.View from two
 * providers kept since create() or the constructor.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.MainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<MainContract.View> mViewProvider;

  public MainPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<MainContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Every call asks both providers again and constructs a separate presenter. The order api, view
   * matches the constructor.
   */
  @Override
  public MainPresenter get() {
    return new MainPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<MainContract.View> mViewProvider) {
    return new MainPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Same construction without providers, for callers that already hold both values.
   */
  public static MainPresenter newInstance(ApiInterface api, MainContract.View mView) {
    return new MainPresenter(api, mView);
  }
}
