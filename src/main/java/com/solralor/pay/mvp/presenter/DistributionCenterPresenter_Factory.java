/*
 * Hands Dagger DistributionCenterPresenter objects. Each is made from an ApiInterface and a
 * DistributionCenterContract.View read from the two providers stored in the final fields.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.DistributionCenterContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistributionCenterPresenter_Factory
    implements Factory<DistributionCenterPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<DistributionCenterContract.View> mViewProvider;

  public DistributionCenterPresenter_Factory(
      Provider<ApiInterface> apiProvider,
      Provider<DistributionCenterContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * No caching: every call reads both providers and constructs a separate presenter, so any
   * sharing of one instance has to happen outside this class.
   */
  @Override
  public DistributionCenterPresenter get() {
    return new DistributionCenterPresenter(apiProvider.get(), mViewProvider.get());
  }

  /**
   * Equivalent to the public constructor, given as a static entry point.
   */
  public static DistributionCenterPresenter_Factory create(
      Provider<ApiInterface> apiProvider,
      Provider<DistributionCenterContract.View> mViewProvider) {
    return new DistributionCenterPresenter_Factory(apiProvider, mViewProvider);
  }

  public static DistributionCenterPresenter newInstance(
      ApiInterface api, DistributionCenterContract.View mView) {
    return new DistributionCenterPresenter(api, mView);
  }
}
