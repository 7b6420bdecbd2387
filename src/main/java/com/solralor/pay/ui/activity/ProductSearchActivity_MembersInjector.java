/*
 * Dagger members injector that gives ProductSearchActivity a ProductListPresenter, the same
 * presenter type the product list screen uses, through its mPresenter field.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.ProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductSearchActivity_MembersInjector implements MembersInjector<ProductSearchActivity> {
  private final Provider<ProductListPresenter> mPresenterProvider;

  public ProductSearchActivity_MembersInjector(Provider<ProductListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProductSearchActivity> create(
      Provider<ProductListPresenter> mPresenterProvider) {
    return new ProductSearchActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProductSearchActivity instance) {
    // One provider call per injection; whether the search and list screens share an instance
    // depends on the provider, not on this class.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ProductSearchActivity instance,
      ProductListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
