/*
 * Bridges RedemptionModule's getView to Dagger as a Factory of RedemptionContract.View.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.RedemptionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RedemptionModule_GetViewFactory implements Factory<RedemptionContract.View> {
  private final RedemptionModule module;

  public RedemptionModule_GetViewFactory(RedemptionModule module) {
    this.module = module;
  }

  @Override
  public RedemptionContract.View get() {
    // Delegates to the static getView, so the instance and static paths share one null check.
    return getView(module);
  }

  public static RedemptionModule_GetViewFactory create(RedemptionModule module) {
    return new RedemptionModule_GetViewFactory(module);
  }

  /**
   * The module's getView runs on every call; a null return raises NullPointerException instead of
   * reaching the caller.
   */
  public static RedemptionContract.View getView(RedemptionModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
