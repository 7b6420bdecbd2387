/*
 * Creates CategoryPresenter instances for Dagger from an ApiInterface provider and a
 * CategoryContract.View provider. Both are stored once and read on every request.
 */
package com.solralor.pay.mvp.presenter;

import com.solralor.pay.api.ApiInterface;
import com.solralor.pay.mvp.contract.CategoryContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
  private final Provider<ApiInterface> apiProvider;

  private final Provider<CategoryContract.View> mViewProvider;

  public CategoryPresenter_Factory(
      Provider<ApiInterface> apiProvider, Provider<CategoryContract.View> mViewProvider) {
    this.apiProvider = apiProvider;
    this.mViewProvider = mViewProvider;
  }

  /**
   * Returns a new presenter per call. Whether api and view are shared across presenters depends
   * only on what the two providers return.
   */
  @Override
  public CategoryPresenter get() {
    return new CategoryPresenter(apiProvider.get(), mViewProvider.get());
  }

  /**
   * Static wrapper over the constructor, with the same argument order.
   */
  public static CategoryPresenter_Factory create(
      Provider<ApiInterface> apiProvider, Provider<CategoryContract.View> mViewProvider) {
    return new CategoryPresenter_Factory(apiProvider, mViewProvider);
  }

  public static CategoryPresenter newInstance(ApiInterface api, CategoryContract.View mView) {
    return new CategoryPresenter(api, mView);
  }
}
