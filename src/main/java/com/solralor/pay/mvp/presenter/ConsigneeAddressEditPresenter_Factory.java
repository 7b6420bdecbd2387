/*
 * Produces ConsigneeAddressEditPresenter objects on Dagger's behalf, combining an ApiInterface
 * with a ConsigneeAddressEditContract.View. The providers are fixed at construction; get() reads
 * them, while newInstance() takes ready values instead.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.ConsigneeAddressEditContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsigneeAddressEditPresenter_Factory
    implements Factory<ConsigneeAddressEditPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<ConsigneeAddressEditContract.View> mViewProvider;

  public ConsigneeAddressEditPresenter_Factory(
      Provider<ApiInterface> apiProvider,
      Provider<ConsigneeAddressEditContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Queries both providers on every call before the constructor runs. Each call yields a distinct
   * presenter, with api first and view second.
   */
  @Override
  public ConsigneeAddressEditPresenter get() {
    return new ConsigneeAddressEditPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static ConsigneeAddressEditPresenter_Factory create(
      Provider<ApiInterface> apiProvider,
      Provider<ConsigneeAddressEditContract.View> mViewProvider) {
    return new ConsigneeAddressEditPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Forwards its two arguments unchanged to the constructor.
   */
  public static ConsigneeAddressEditPresenter newInstance(
      ApiInterface api, ConsigneeAddressEditContract.View mView) {
    return new ConsigneeAddressEditPresenter(api, mView);
  }
}
