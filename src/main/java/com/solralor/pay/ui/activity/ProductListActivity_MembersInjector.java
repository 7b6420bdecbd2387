/*
 * Dagger members injector for ProductListActivity. It holds a ProductListPresenter provider, and
 * on injectMembers it gets one presenter and stores it in the activity's mPresenter field through
 * injectMPresenter.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.ProductListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductListActivity_MembersInjector implements MembersInjector<ProductListActivity> {
  private final Provider<ProductListPresenter> mPresenterProvider;

  public ProductListActivity_MembersInjector(Provider<ProductListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProductListActivity> create(
      Provider<ProductListPresenter> mPresenterProvider) {
    return new ProductListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProductListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so a component can call it with a presenter it already has; it overwrites any value
   * already in the field.
   */
  public static void injectMPresenter(ProductListActivity instance,
      ProductListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
