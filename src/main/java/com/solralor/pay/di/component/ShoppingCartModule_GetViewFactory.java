/*
 * Wraps a ShoppingCartModule as a Dagger Factory of ShoppingCartContract.View; each get() reads
 * the view from the module through getView.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.ShoppingCartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShoppingCartModule_GetViewFactory implements Factory<ShoppingCartContract.View> {
  private final ShoppingCartModule module;

  public ShoppingCartModule_GetViewFactory(ShoppingCartModule module) {
    this.module = module;
  }

  @Override
  public ShoppingCartContract.View get() {
    // No result is kept, so callers see whatever the module returns at the moment of the call.
    return getView(module);
  }

  public static ShoppingCartModule_GetViewFactory create(ShoppingCartModule module) {
    return new ShoppingCartModule_GetViewFactory(module);
  }

  /**
   * A null view from the module ends in NullPointerException with the message shown.
   */
  public static ShoppingCartContract.View getView(ShoppingCartModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
