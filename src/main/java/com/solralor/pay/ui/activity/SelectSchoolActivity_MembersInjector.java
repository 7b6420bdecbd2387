/*
 * Dagger members injector that assigns SelectSchoolActivity's mPresenter. injectMembers takes one
 * presenter from the stored provider and passes it to injectMPresenter.
 */
package com.solralor.pay.ui.activity;

import com.solralor.pay.mvp.presenter.SelectSchoolPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectSchoolActivity_MembersInjector implements MembersInjector<SelectSchoolActivity> {
  private final Provider<SelectSchoolPresenter> mPresenterProvider;

  public SelectSchoolActivity_MembersInjector(
      Provider<SelectSchoolPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectSchoolActivity> create(
      Provider<SelectSchoolPresenter> mPresenterProvider) {
    return new SelectSchoolActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectSchoolActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Direct field write, so mPresenter must remain non-private in this package; a later call
   * replaces the earlier presenter.
   */
  public static void injectMPresenter(SelectSchoolActivity instance,
      SelectSchoolPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
