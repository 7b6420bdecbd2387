/*
 * Looks up seven views of the top-up screen inside the source view and assigns them to the target
 * activity's fields, then sets those fields back to null on unbind. Each lookup is a required one,
 * so a missing id or a view of the wrong type fails when binding rather than later.
 */
package com.solralor.pay.mall.activity.person.catipal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralor.pay.R;

public class SPTopUpActivity_ViewBinding<T extends SPTopUpActivity> implements Unbinder {
  protected T target;

  public SPTopUpActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.chargeEt = Utils.findRequiredViewAsType(source, R.id.charge_et, "field 'chargeEt'", EditText.class);
    target.clearImg = Utils.findRequiredViewAsType(source, R.id.clear_img, "field 'clearImg'", ImageView.class);
    target.chargeTv1 = Utils.findRequiredViewAsType(source, R.id.charge_tv1, "field 'chargeTv1'", TextView.class);
    target.chargeTv2 = Utils.findRequiredViewAsType(source, R.id.charge_tv2, "field 'chargeTv2'", TextView.class);
    target.chargeTv3 = Utils.findRequiredViewAsType(source, R.id.charge_tv3, "field 'chargeTv3'", TextView.class);
    target.nextTv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'nextTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.balanceTv = null;
    target.chargeEt = null;
    target.clearImg = null;
    target.chargeTv1 = null;
    target.chargeTv2 = null;
    target.chargeTv3 = null;
    target.nextTv = null;

    // Dropping the target reference is what the null check above uses to detect bindings that are
    // already cleared.
    this.target = null;
  }
}
