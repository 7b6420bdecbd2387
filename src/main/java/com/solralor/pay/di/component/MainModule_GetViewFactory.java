/*
 * Exposes MainModule's view as a Dagger Factory of MainContract.View; create wraps the module just
 * as the constructor does.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_GetViewFactory implements Factory<MainContract.View> {
  private final MainModule module;

  public MainModule_GetViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainContract.View get() {
    return getView(module);
  }

  public static MainModule_GetViewFactory create(MainModule module) {
    return new MainModule_GetViewFactory(module);
  }

  /**
   * Fails fast with NullPointerException when MainModule.getView returns null, instead of passing
   * the null on.
   */
  public static MainContract.View getView(MainModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
