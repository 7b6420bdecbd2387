/*
 * Dagger members injector that gives ConsigneeAddressEditActivity its presenter. create wraps a
 * provider, and injectMembers fetches one presenter and hands it to injectMPresenter, which
 * assigns the activity's mPresenter field.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.ConsigneeAddressEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsigneeAddressEditActivity_MembersInjector implements MembersInjector<ConsigneeAddressEditActivity> {
  /**
   * Queried once per injectMembers call and never at construction, so building the injector does
   * not create a presenter.
   */
  private final Provider<ConsigneeAddressEditPresenter> mPresenterProvider;

  public ConsigneeAddressEditActivity_MembersInjector(
      Provider<ConsigneeAddressEditPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConsigneeAddressEditActivity> create(
      Provider<ConsigneeAddressEditPresenter> mPresenterProvider) {
    return new ConsigneeAddressEditActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConsigneeAddressEditActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ConsigneeAddressEditActivity instance,
      ConsigneeAddressEditPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
