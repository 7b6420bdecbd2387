/*
 * Lets Dagger create RedemptionPresenter objects, each from an ApiInterface and a
 * RedemptionContract.View drawn from the two stored providers. create() only wraps the
 * constructor.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.RedemptionContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedemptionPresenter_Factory implements Factory<RedemptionPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<RedemptionContract.View> mViewProvider;

  public RedemptionPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<RedemptionContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Reads both providers again on every call and returns a separate presenter; this class never
   * keeps a presenter.
   */
  @Override
  public RedemptionPresenter get() {
    return new RedemptionPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static RedemptionPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<RedemptionContract.View> mViewProvider) {
    return new RedemptionPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Constructs directly from the given values, bypassing providers.
   */
  public static RedemptionPresenter newInstance(ApiInterface api, RedemptionContract.View mView) {
    return new RedemptionPresenter(api, mView);
  }
}
