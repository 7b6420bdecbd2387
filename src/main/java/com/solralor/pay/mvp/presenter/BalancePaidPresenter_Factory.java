/*
 * Lets Dagger obtain BalancePaidPresenter objects. The two stored providers yield the ApiInterface
 * and the BalancePaidContract.View that each presenter is built from.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.BalancePaidContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalancePaidPresenter_Factory implements Factory<BalancePaidPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<BalancePaidContract.View> mViewProvider;

  public BalancePaidPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<BalancePaidContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Each call pulls from both providers again and returns a separate presenter; nothing is kept
   * between calls.
   */
  @Override
  public BalancePaidPresenter get() {
    return new BalancePaidPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static BalancePaidPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<BalancePaidContract.View> mViewProvider) {
    return new BalancePaidPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * For callers that already hold both values; no provider is involved.
   */
  public static BalancePaidPresenter newInstance(ApiInterface api, BalancePaidContract.View mView) {
    return new BalancePaidPresenter(api, mView);
  }
}
