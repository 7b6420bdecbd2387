/*
 * Dagger members injector that sets the mPresenter field of a BalanceManagementActivity. The
 * constructor stores a presenter provider. Each injectMembers call takes one presenter from it and
 * passes it to the static injectMPresenter, which assigns the field.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.BalanceManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalanceManagementActivity_MembersInjector implements MembersInjector<BalanceManagementActivity> {
  private final Provider<BalanceManagementPresenter> mPresenterProvider;

  public BalanceManagementActivity_MembersInjector(
      Provider<BalanceManagementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BalanceManagementActivity> create(
      Provider<BalanceManagementPresenter> mPresenterProvider) {
    return new BalanceManagementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BalanceManagementActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mPresenter must stay non-private within this package.
   */
  public static void injectMPresenter(BalanceManagementActivity instance,
      BalanceManagementPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
