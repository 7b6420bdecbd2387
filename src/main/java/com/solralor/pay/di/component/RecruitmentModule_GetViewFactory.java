/*
 * Returns the RecruitmentContract.View provided by a RecruitmentModule, wrapping the module so
 * Dagger's Factory interface can request the view on demand.
 */
package com.solralor.pay.di.component;

import com.solralor.pay.mvp.contract.RecruitmentContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecruitmentModule_GetViewFactory implements Factory<RecruitmentContract.View> {
  /**
   * Stored as given; a null module only fails later, when get() calls getView on it.
   */
  private final RecruitmentModule module;

  public RecruitmentModule_GetViewFactory(RecruitmentModule module) {
    this.module = module;
  }

  @Override
  public RecruitmentContract.View get() {
    return getView(module);
  }

  public static RecruitmentModule_GetViewFactory create(RecruitmentModule module) {
    return new RecruitmentModule_GetViewFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException carrying the message below.
   */
  public static RecruitmentContract.View getView(RecruitmentModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
