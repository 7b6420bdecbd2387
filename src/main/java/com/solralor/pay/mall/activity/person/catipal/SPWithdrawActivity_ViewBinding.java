/*
 * Binds SPWithdrawActivity's 22 view fields. The constructor finds each id under the root view,
 * checks its type and assigns it to the activity field of the same name. unbind sets the same 22
 * fields back to null in the same order and drops the activity reference. The two lists are paired
 * one to one, so a view added to or removed from one needs the matching change in the other. Once
 * unbind has run, every bound field reads null.
 */
package com.solralor.pay.mall.activity.person.catipal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralor.pay.R;

public class SPWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; that null is what unbind checks.
   */
  private SPWithdrawActivity target;

  public SPWithdrawActivity_ViewBinding(SPWithdrawActivity target) {
    // Looks the views up from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, and names the field in
   * the message.
   */
  public SPWithdrawActivity_ViewBinding(SPWithdrawActivity target, View source) {
    this.target = target;

    // Direct assignments like this require the activity's fields to be non-private and in this
    // same package.
    target.wxCheckImg = Utils.findRequiredViewAsType(source, R.id.wx_check_img, "field 'wxCheckImg'", ImageView.class);
    target.wxLl = Utils.findRequiredViewAsType(source, R.id.wx_ll, "field 'wxLl'", LinearLayout.class);
    target.withdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdraw_money_tv, "field 'withdrawMoneyTv'", TextView.class);
    target.withdrawMoneyEt = Utils.findRequiredViewAsType(source, R.id.withdraw_money_et, "field 'withdrawMoneyEt'", EditText.class);
    target.withdrawAllTv = Utils.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
    target.withdrawMethodImg = Utils.findRequiredViewAsType(source, R.id.withdraw_method_img, "field 'withdrawMethodImg'", ImageView.class);
    target.withdrawMethodName = Utils.findRequiredViewAsType(source, R.id.withdraw_method_name, "field 'withdrawMethodName'", TextView.class);
    target.withdrawMethodAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_method_account, "field 'withdrawMethodAccount'", TextView.class);
    target.withdrawMethodLl = Utils.findRequiredViewAsType(source, R.id.withdraw_method_ll, "field 'withdrawMethodLl'", LinearLayout.class);
    target.withdrawBindRl = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_rl, "field 'withdrawBindRl'", RelativeLayout.class);
    target.withdrawPwdEt = Utils.findRequiredViewAsType(source, R.id.withdraw_pwd_et, "field 'withdrawPwdEt'", EditText.class);
    target.setPwdTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTv'", TextView.class);
    target.withdrawPwdRl = Utils.findRequiredViewAsType(source, R.id.withdraw_pwd_rl, "field 'withdrawPwdRl'", RelativeLayout.class);
    target.withdrawTv1 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv1, "field 'withdrawTv1'", TextView.class);
    target.withdrawTv2 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv2, "field 'withdrawTv2'", TextView.class);
    target.withdrawTv3 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv3, "field 'withdrawTv3'", TextView.class);
    target.withdrawTv4 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv4, "field 'withdrawTv4'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.withdrawMethodTv = Utils.findRequiredViewAsType(source, R.id.withdraw_method_tv, "field 'withdrawMethodTv'", TextView.class);
    target.withdrawFeeTv = Utils.findRequiredViewAsType(source, R.id.withdraw_fee_tv, "field 'withdrawFeeTv'", TextView.class);
    target.withdrawQuotaTv = Utils.findRequiredViewAsType(source, R.id.withdraw_quota_tv, "field 'withdrawQuotaTv'", TextView.class);
    // If any lookup throws, the fields assigned before it stay set on the activity.
    target.withdrawScrollView = Utils.findRequiredViewAsType(source, R.id.withdraw_scrollView, "field 'withdrawScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The local copy carries the activity through the nulling below, after the field itself has
    // been cleared.
    SPWithdrawActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null the views can be released while the activity object lives on, and any
    // later use of one of these fields throws NullPointerException.
    target.wxCheckImg = null;
    target.wxLl = null;
    target.withdrawMoneyTv = null;
    target.withdrawMoneyEt = null;
    target.withdrawAllTv = null;
    target.withdrawMethodImg = null;
    target.withdrawMethodName = null;
    target.withdrawMethodAccount = null;
    target.withdrawMethodLl = null;
    target.withdrawBindRl = null;
    target.withdrawPwdEt = null;
    target.setPwdTv = null;
    target.withdrawPwdRl = null;
    target.withdrawTv1 = null;
    target.withdrawTv2 = null;
    target.withdrawTv3 = null;
    target.withdrawTv4 = null;
    target.submitTv = null;
    target.withdrawMethodTv = null;
    target.withdrawFeeTv = null;
    target.withdrawQuotaTv = null;
    target.withdrawScrollView = null;
  }
}
