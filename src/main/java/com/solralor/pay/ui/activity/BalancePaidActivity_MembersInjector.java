/*
 * Dagger members injector for BalancePaidActivity that fills its mPresenter field from a stored
 * provider.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.BalancePaidPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalancePaidActivity_MembersInjector implements MembersInjector<BalancePaidActivity> {
  private final Provider<BalancePaidPresenter> mPresenterProvider;

  public BalancePaidActivity_MembersInjector(
      Provider<BalancePaidPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BalancePaidActivity> create(
      Provider<BalancePaidPresenter> mPresenterProvider) {
    return new BalancePaidActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BalancePaidActivity instance) {
    // Asks the provider for a presenter on every call, so injecting the same activity again
    // overwrites the field with whatever the provider returns at that time.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so a component can assign a presenter it already holds without an injector instance.
   */
  public static void injectMPresenter(BalancePaidActivity instance,
      BalancePaidPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
