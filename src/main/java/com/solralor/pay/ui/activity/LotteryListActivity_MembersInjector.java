/*
 * Dagger members injector that sets LotteryListActivity's mPresenter, typed as LotteryPresenter,
 * from a provider kept since construction.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.LotteryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LotteryListActivity_MembersInjector implements MembersInjector<LotteryListActivity> {
  private final Provider<LotteryPresenter> mPresenterProvider;

  public LotteryListActivity_MembersInjector(Provider<LotteryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LotteryListActivity> create(
      Provider<LotteryPresenter> mPresenterProvider) {
    return new LotteryListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LotteryListActivity instance) {
    // Obtains the presenter and assigns it in one step; until this runs, the activity's mPresenter
    // is unset.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LotteryListActivity instance, LotteryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
