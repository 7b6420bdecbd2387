/*
 * Supplies the BalanceManagementContract.View held by a BalanceManagementModule: get() and the
 * static getView both read the module's getView() on each call, and create only wraps the module.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.BalanceManagementContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceManagementModule_GetViewFactory implements Factory<BalanceManagementContract.View> {
  private final BalanceManagementModule module;

  public BalanceManagementModule_GetViewFactory(BalanceManagementModule module) {
    this.module = module;
  }

  @Override
  public BalanceManagementContract.View get() {
    return getView(module);
  }

  public static BalanceManagementModule_GetViewFactory create(BalanceManagementModule module) {
    return new BalanceManagementModule_GetViewFactory(module);
  }

  public static BalanceManagementContract.View getView(BalanceManagementModule instance) {
    // Fails at once with NullPointerException if the module returns null, because the providing
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
