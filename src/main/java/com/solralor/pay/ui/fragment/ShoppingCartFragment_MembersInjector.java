/*
 * Injects a ShoppingCartPresenter into ShoppingCartFragment.mPresenter through a stored Provider.
 * The static injectMPresenter can also be called on its own to put in a presenter built elsewhere,
 * without the provider.
 */
package com.solralor.pay.ui.fragment;

import com.solralor.pay.mvp.presenter.ShoppingCartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShoppingCartFragment_MembersInjector implements MembersInjector<ShoppingCartFragment> {
  private final Provider<ShoppingCartPresenter> mPresenterProvider;

  public ShoppingCartFragment_MembersInjector(Provider<ShoppingCartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShoppingCartFragment> create(Provider<ShoppingCartPresenter> mPresenterProvider) {
    return new ShoppingCartFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShoppingCartFragment instance) {
    // One get() per call, so injecting the same fragment twice replaces its presenter with
    // whatever the provider returns then.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ShoppingCartFragment instance, ShoppingCartPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
