/*
 * Produces ProductListPresenter objects for Dagger, pairing an ApiInterface with a
 * ProductListContract.View. Each comes from one of the two providers stored here.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.ProductListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListPresenter_Factory implements Factory<ProductListPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<ProductListContract.View> mViewProvider;

  public ProductListPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<ProductListContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Each call reads both providers again and returns a distinct presenter, so repeated calls do
   * not share one instance through this class.
   */
  @Override
  public ProductListPresenter get() {
    return new ProductListPresenter(apiProvider.get(), mViewProvider.get());
  }

  public static ProductListPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<ProductListContract.View> mViewProvider) {
    return new ProductListPresenter_Factory(apiProvider, mViewProvider);
  }

  /**
   * Passes the given api and view straight to the constructor.
   */
  public static ProductListPresenter newInstance(
      ApiInterface api, ProductListContract.View mView) {
    return new ProductListPresenter(api, mView);
  }
}
