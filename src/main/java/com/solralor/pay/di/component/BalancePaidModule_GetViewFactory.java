/*
 * Hands out the BalancePaidContract.View from a BalancePaidModule: get() delegates to the static
 * getView, which asks the module again on every call.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.BalancePaidContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalancePaidModule_GetViewFactory implements Factory<BalancePaidContract.View> {
  private final BalancePaidModule module;

  public BalancePaidModule_GetViewFactory(BalancePaidModule module) {
    this.module = module;
  }

  @Override
  public BalancePaidContract.View get() {
    return getView(module);
  }

  public static BalancePaidModule_GetViewFactory create(BalancePaidModule module) {
    return new BalancePaidModule_GetViewFactory(module);
  }

  public static BalancePaidContract.View getView(BalancePaidModule instance) {
    // A null view throws NullPointerException here, since the provides method is not @Nullable.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
