/*
 * Provides the LotteryContract.View obtained from a LotteryListModule; get() forwards to the
 * static getView on every call.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.LotteryContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LotteryListModule_GetViewFactory implements Factory<LotteryContract.View> {
  private final LotteryListModule module;

  public LotteryListModule_GetViewFactory(LotteryListModule module) {
    this.module = module;
  }

  @Override
  public LotteryContract.View get() {
    return getView(module);
  }

  public static LotteryListModule_GetViewFactory create(LotteryListModule module) {
    return new LotteryListModule_GetViewFactory(module);
  }

  /**
   * Each call asks the module afresh and nothing is cached here; a null result throws
   * NullPointerException with the message below.
   */
  public static LotteryContract.View getView(LotteryListModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
