/*
 * Gives Dagger a way to make LotteryPresenter objects. The ApiInterface and the
 * LotteryContract.View each come from a provider fixed at construction.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.LotteryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LotteryPresenter_Factory implements Factory<LotteryPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<LotteryContract.View> mViewProvider;

  public LotteryPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<LotteryContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Makes a new presenter per call from freshly requested provider values; this class holds no
   * presenter between calls.
   */
  @Override
  public LotteryPresenter get() {
    return new LotteryPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static LotteryPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<LotteryContract.View> mViewProvider) {
    return new LotteryPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Direct construction path for values already obtained.
   */
  public static LotteryPresenter newInstance(ApiInterface api, LotteryContract.View mView) {
    return new LotteryPresenter(api, mView);
  }
}
