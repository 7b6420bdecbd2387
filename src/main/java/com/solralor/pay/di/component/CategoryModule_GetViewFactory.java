/*
 * Exposes CategoryModule's view as a Factory: get() and the static getView read the module's
 * getView() on each call, with no caching.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.CategoryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategoryModule_GetViewFactory implements Factory<CategoryContract.View> {
  private final CategoryModule module;

  public CategoryModule_GetViewFactory(CategoryModule module) {
    this.module = module;
  }

  @Override
  public CategoryContract.View get() {
    return getView(module);
  }

  public static CategoryModule_GetViewFactory create(CategoryModule module) {
    return new CategoryModule_GetViewFactory(module);
  }

  public static CategoryContract.View getView(CategoryModule instance) {
    // Throws NullPointerException with this message if the module returns a null view.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
