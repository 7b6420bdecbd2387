/*
 * Supplies the ProductListContract.View from a ProductListModule: the factory keeps the module and
 * calls its getView through the static helper whenever get() runs.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.ProductListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListModule_GetViewFactory implements Factory<ProductListContract.View> {
  private final ProductListModule module;

  public ProductListModule_GetViewFactory(ProductListModule module) {
    this.module = module;
  }

  @Override
  public ProductListContract.View get() {
    return getView(module);
  }

  public static ProductListModule_GetViewFactory create(ProductListModule module) {
    return new ProductListModule_GetViewFactory(module);
  }

  /**
   * The static form lets the view be fetched from a module without building a factory; a null view
   * throws NullPointerException.
   */
  public static ProductListContract.View getView(ProductListModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
