/*
 * Hands Dagger the HomeContract.View that a HomeModule returns, either through get() or through
 * the static getView, which needs no factory instance.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.HomeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_GetViewFactory implements Factory<HomeContract.View> {
  private final HomeModule module;

  public HomeModule_GetViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeContract.View get() {
    return getView(module);
  }

  public static HomeModule_GetViewFactory create(HomeModule module) {
    return new HomeModule_GetViewFactory(module);
  }

  /**
   * A null from the module's getView becomes a NullPointerException here rather than a null
   * injected view.
   */
  public static HomeContract.View getView(HomeModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
