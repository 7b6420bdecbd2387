/*
 * Produces ShoppingCartPresenter objects for Dagger by combining an ApiInterface and a
 * ShoppingCartContract.View. Each is read from a provider stored in a final field.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.ShoppingCartContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppingCartPresenter_Factory implements Factory<ShoppingCartPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<ShoppingCartContract.View> mViewProvider;

  public ShoppingCartPresenter_Factory(
      Provider<ApiInterface> apiProvider,
      Provider<ShoppingCartContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Every call fetches from both providers again and constructs a distinct presenter, with api
   * first and view second.
   */
  @Override
  public ShoppingCartPresenter get() {
    return new ShoppingCartPresenter(apiProvider.get(), mViewProvider.get());
  }

  /**
   * Static shortcut to the constructor. It only stores the providers and reads neither until
   * get().
   */
  public static ShoppingCartPresenter_Factory create(
      Provider<ApiInterface> apiProvider,
      Provider<ShoppingCartContract.View> mViewProvider) {
    return new ShoppingCartPresenter_Factory(apiProvider, mViewProvider);
  }

  public static ShoppingCartPresenter newInstance(
      ApiInterface api, ShoppingCartContract.View mView) {
    return new ShoppingCartPresenter(api, mView);
  }
}
