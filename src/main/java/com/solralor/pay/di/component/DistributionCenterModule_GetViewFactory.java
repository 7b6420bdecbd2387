/*
 * Supplies the DistributionCenterContract.View held by a DistributionCenterModule to Dagger's
 * object graph: get() defers to the static getView, which asks the module for the view and rejects
 * a null result.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.DistributionCenterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DistributionCenterModule_GetViewFactory implements Factory<DistributionCenterContract.View> {
  private final DistributionCenterModule module;

  public DistributionCenterModule_GetViewFactory(DistributionCenterModule module) {
    this.module = module;
  }

  @Override
  public DistributionCenterContract.View get() {
    return getView(module);
  }

  public static DistributionCenterModule_GetViewFactory create(DistributionCenterModule module) {
    return new DistributionCenterModule_GetViewFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module's getView returns null, so
   * callers never receive a null view.
   */
  public static DistributionCenterContract.View getView(DistributionCenterModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
