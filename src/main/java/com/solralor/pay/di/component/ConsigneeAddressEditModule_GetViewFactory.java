/*
 * Supplies the ConsigneeAddressEditContract.View from a ConsigneeAddressEditModule: the instance
 * get() and the static getView both call the module's getView() on each request, so the module
 * decides whether the same view comes back.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.ConsigneeAddressEditContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConsigneeAddressEditModule_GetViewFactory implements Factory<ConsigneeAddressEditContract.View> {
  private final ConsigneeAddressEditModule module;

  public ConsigneeAddressEditModule_GetViewFactory(ConsigneeAddressEditModule module) {
    this.module = module;
  }

  @Override
  public ConsigneeAddressEditContract.View get() {
    return getView(module);
  }

  public static ConsigneeAddressEditModule_GetViewFactory create(ConsigneeAddressEditModule module) {
    return new ConsigneeAddressEditModule_GetViewFactory(module);
  }

  public static ConsigneeAddressEditContract.View getView(ConsigneeAddressEditModule instance) {
    // Rejects a null view with NullPointerException, because the module method is not declared
    // @Nullable.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
