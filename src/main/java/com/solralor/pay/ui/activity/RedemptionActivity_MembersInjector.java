/*
 * Dagger members injector: injectMembers takes one presenter from the provider on each call and
 * hands it to the static injectMPresenter, which does the actual write, so both paths set the
 * field the same way.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.RedemptionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Puts a RedemptionPresenter into RedemptionActivity.mPresenter. This must happen before the
 * activity first uses that field.
 */
public final class RedemptionActivity_MembersInjector implements MembersInjector<RedemptionActivity> {
  private final Provider<RedemptionPresenter> mPresenterProvider;

  public RedemptionActivity_MembersInjector(
      Provider<RedemptionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RedemptionActivity> create(
      Provider<RedemptionPresenter> mPresenterProvider) {
    return new RedemptionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RedemptionActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RedemptionActivity instance,
      RedemptionPresenter mPresenter) {
    // A plain field write from another class, so mPresenter cannot be private in
    // RedemptionActivity; a later call overwrites an earlier value.
    instance.mPresenter = mPresenter;
  }
}
