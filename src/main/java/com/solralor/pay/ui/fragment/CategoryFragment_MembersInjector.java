/*
 * Sets CategoryFragment's mPresenter from a Provider of CategoryPresenter. create or the
 * constructor keeps the provider, and each injectMembers call takes one presenter from it and
 * stores it in the fragment.
 */
package com.solralor.pay.ui.fragment;

import com.solralor.pay.mvp.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<CategoryPresenter> mPresenterProvider;

  public CategoryFragment_MembersInjector(Provider<CategoryPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CategoryFragment> create(Provider<CategoryPresenter> mPresenterProvider) {
    return new CategoryFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Plain assignment with no checks, so a null presenter or a second call simply overwrites the
   * field.
   */
  public static void injectMPresenter(CategoryFragment instance, CategoryPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
