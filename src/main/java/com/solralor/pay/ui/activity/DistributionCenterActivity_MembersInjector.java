/*
 * Dagger members injector that fills DistributionCenterActivity's mPresenter field from a stored
 * presenter provider, fetching one presenter per injectMembers call.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.DistributionCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DistributionCenterActivity_MembersInjector implements MembersInjector<DistributionCenterActivity> {
  private final Provider<DistributionCenterPresenter> mPresenterProvider;

  public DistributionCenterActivity_MembersInjector(
      Provider<DistributionCenterPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DistributionCenterActivity> create(
      Provider<DistributionCenterPresenter> mPresenterProvider) {
    return new DistributionCenterActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DistributionCenterActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Plain field assignment: a null presenter is stored as given, and the field must stay visible
   * from this package.
   */
  public static void injectMPresenter(DistributionCenterActivity instance,
      DistributionCenterPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
