/*
 * Dagger members injector that sets RecruitmentActivity's mPresenter from a RecruitmentPresenter
 * provider stored at construction.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.RecruitmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecruitmentActivity_MembersInjector implements MembersInjector<RecruitmentActivity> {
  private final Provider<RecruitmentPresenter> mPresenterProvider;

  public RecruitmentActivity_MembersInjector(Provider<RecruitmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecruitmentActivity> create(
      Provider<RecruitmentPresenter> mPresenterProvider) {
    return new RecruitmentActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecruitmentActivity instance) {
    // Fetches at injection time rather than at construction, so each call gets the provider's
    // current result and replaces the field.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RecruitmentActivity instance,
      RecruitmentPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
