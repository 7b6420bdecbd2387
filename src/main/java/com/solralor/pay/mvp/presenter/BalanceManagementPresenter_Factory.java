/*
 * Supplies BalanceManagementPresenter objects through Dagger's Factory. Each presenter is built
 * from an ApiInterface and a BalanceManagementContract.View, taken from two providers held since
 * construction or create().
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.BalanceManagementContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalanceManagementPresenter_Factory
    implements Factory<BalanceManagementPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<BalanceManagementContract.View> mViewProvider;

  public BalanceManagementPresenter_Factory(
      Provider<ApiInterface> apiProvider,
      Provider<BalanceManagementContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Calls both providers anew and builds a new presenter on every call, so no instance is cached
   * here. The api goes first, matching the constructor.
   */
  @Override
  public BalanceManagementPresenter get() {
    return new BalanceManagementPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static BalanceManagementPresenter_Factory create(
      Provider<ApiInterface> apiProvider,
      Provider<BalanceManagementContract.View> mViewProvider) {
    return new BalanceManagementPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Skips the providers and passes the given values straight to the constructor.
   */
  public static BalanceManagementPresenter newInstance(
      ApiInterface api, BalanceManagementContract.View mView) {
    return new BalanceManagementPresenter(api, mView);
  }
}
