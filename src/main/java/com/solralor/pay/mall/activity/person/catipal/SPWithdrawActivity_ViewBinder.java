/*
 * Creates an SPWithdrawActivity_ViewBinding for the target from the finder and source, and returns
 * it as the Unbinder.
 */
package com.solralor.pay.mall.activity.person.catipal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SPWithdrawActivity_ViewBinder implements ViewBinder<SPWithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, SPWithdrawActivity target, Object source) {
    return new SPWithdrawActivity_ViewBinding<>(target, finder, source);
  }
}
