/*
 * Provides the SelectSchoolContract.View from a SelectSchoolModule; get() and the static getView
 * both end in the module's getView, guarded against null.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.SelectSchoolContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectSchoolModule_GetViewFactory implements Factory<SelectSchoolContract.View> {
  private final SelectSchoolModule module;

  public SelectSchoolModule_GetViewFactory(SelectSchoolModule module) {
    this.module = module;
  }

  @Override
  public SelectSchoolContract.View get() {
    return getView(module);
  }

  /**
   * Same as calling the constructor; it lets callers obtain the factory through a static method.
   */
  public static SelectSchoolModule_GetViewFactory create(SelectSchoolModule module) {
    return new SelectSchoolModule_GetViewFactory(module);
  }

  /**
   * Throws NullPointerException if the module hands back null.
   */
  public static SelectSchoolContract.View getView(SelectSchoolModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
