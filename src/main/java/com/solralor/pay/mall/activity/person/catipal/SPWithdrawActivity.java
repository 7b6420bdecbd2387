/*
 * Runs the withdrawal screen: it fetches the withdrawal config into spCash, shows the limits, fee
 * rules and bound payout account, and posts a withdrawal request. Data flows from the
 * getCashConfig success callback into spCash, which refreshView, the fee TextWatcher, the bind
 * handler and submit all read, while the user extra supplies the balance and mobile. Binding
 * WeChat goes through Umeng authorization, whose result travels through onActivityResult into
 * umAuthListener and then bindWithdraw, which refetches the config. A withdraw_change broadcast
 * also refetches it, and the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.solralor.pay.mall.activity.person.catipal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.pay.R;
import com.solralor.pay.mall.activity.common.SPBaseActivity;
import com.solralor.pay.mall.activity.person.user.SPPayPwdActivity;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.http.person.SPCapitalRequest;
import com.solralor.pay.mall.model.person.SPCash;
import com.solralor.pay.bean.UserInfo;
import com.solralor.pay.mall.utils.SPUtils;
import com.solralor.pay.mall.widget.WithdrawSuccessDialog;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.Map;

public class SPWithdrawActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.wx_check_img)
    ImageView wxCheckImg;
    @BindView(R.id.wx_ll)
    LinearLayout wxLl;
    @BindView(R.id.withdraw_money_tv)
    TextView withdrawMoneyTv;
    @BindView(R.id.withdraw_money_et)
    EditText withdrawMoneyEt;
    @BindView(R.id.withdraw_all_tv)
    TextView withdrawAllTv;
    @BindView(R.id.withdraw_method_img)
    ImageView withdrawMethodImg;
    @BindView(R.id.withdraw_method_name)
    TextView withdrawMethodName;
    @BindView(R.id.withdraw_method_account)
    TextView withdrawMethodAccount;
    @BindView(R.id.withdraw_method_ll)
    LinearLayout withdrawMethodLl;
    @BindView(R.id.withdraw_bind_rl)
    RelativeLayout withdrawBindRl;
    @BindView(R.id.withdraw_pwd_et)
    EditText withdrawPwdEt;
    @BindView(R.id.set_pwd_tv)
    TextView setPwdTv;
    @BindView(R.id.withdraw_pwd_rl)
    RelativeLayout withdrawPwdRl;
    @BindView(R.id.withdraw_tv1)
    TextView withdrawTv1;
    @BindView(R.id.withdraw_tv2)
    TextView withdrawTv2;
    @BindView(R.id.withdraw_tv3)
    TextView withdrawTv3;
    @BindView(R.id.withdraw_tv4)
    TextView withdrawTv4;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.withdraw_method_tv)
    TextView withdrawMethodTv;
    @BindView(R.id.withdraw_fee_tv)
    TextView withdrawFeeTv;
    @BindView(R.id.withdraw_quota_tv)
    TextView withdrawQuotaTv;
    @BindView(R.id.withdraw_scrollView)
    ScrollView withdrawScrollView;

    /**
     * Configured in initSubViews, then used to check whether WeChat is installed and to run the
     * WeChat authorization whose data bindWithdraw sends.
     */
    private UMShareAPI mShareAPI;
    /**
     * Read from the "user" intent extra and may be null. In that case the balance label is left as
     * it is, withdraw-all toasts that there is no balance, the set-password link does nothing and
     * usermoney is sent empty.
     */
    private UserInfo user;
    /**
     * Withdrawal config and bound accounts. It is null until getCashConfig succeeds and is
     * replaced on every refetch.
     */
    private SPCash spCash;

    //1支付宝 2微信
    private int type = 2;
    /**
     * The same instance registered in onCreate must be the one passed to unregisterReceiver in
     * onDestroy.
     */
    private WithdrawChangeReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomTitle(true, true, getString(R.string.capital_withdraw));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Any broadcast with the action withdraw_change makes this screen refetch its config
        // through the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("withdraw_change");
        mReceiver = new WithdrawChangeReceiver();
        registerReceiver(mReceiver, filter);
        init();
    }

    @Override
    public void initSubViews() {
        // Authorization is requested when user info is fetched, so the getPlatformInfo call in
        // onClick runs WeChat authorization first.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(config);
        user = (UserInfo) getIntent().getSerializableExtra("user");

        if (user != null) {
            withdrawMoneyTv.setText(user.getUser_money());
        }
    }

    @Override
    public void initEvent() {
        wxLl.setOnClickListener(this);
        withdrawBindRl.setOnClickListener(this);
        withdrawAllTv.setOnClickListener(this);
        setPwdTv.setOnClickListener(this);
        withdrawMoneyEt.addTextChangedListener(textWatcher);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
        // WeChat is the selected method at start, which matches the initial type of 2.
        wxCheckImg.setImageResource(R.drawable.tx_chengs);

        // spCash is set only in the getCashConfig success callback, so this shows whatever it
        // holds at this moment; refreshView redraws the same views once the response arrives.
        if (spCash != null && !SPStringUtils.isEmpty(spCash.getOpenid())) {
            withdrawMethodTv.setVisibility(View.GONE);
            withdrawMethodLl.setVisibility(View.VISIBLE);
            withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
            withdrawMethodName.setText(spCash.getNickName());
            withdrawMethodAccount.setText("已绑定微信");
        } else {
            withdrawMethodTv.setVisibility(View.VISIBLE);
            withdrawMethodLl.setVisibility(View.GONE);
            withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
            withdrawMethodTv.setText("还未绑定微信，请绑定");
        }
    }

    private void refreshData() {
        SPCapitalRequest.getCashConfig(new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object object) {
                // Store the config before refreshView reads it. The form becomes visible only on
                // success and is hidden when the fetch fails.
                spCash = (SPCash) object;
                refreshView();
                withdrawScrollView.setVisibility(View.VISIBLE);
            }
        }, new SPFailuredListener() {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
                withdrawScrollView.setVisibility(View.GONE);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void refreshView() {
        if (spCash != null) {
            // An empty count leaves the quota label unchanged, "0" hides it, and any other value
            // is shown as the daily quota.
            if (!SPStringUtils.isEmpty(spCash.getCountCash())) {
                if (spCash.getCountCash().equals("0")) {
                    withdrawQuotaTv.setVisibility(View.GONE);
                } else {
                    withdrawQuotaTv.setVisibility(View.VISIBLE);
                    withdrawQuotaTv.setText("当日额度:" + spCash.getCountCash());
                }
            }

            // position numbers only the rules that are shown. With an empty min cash, tv1 is
            // hidden and the fee rule becomes "1.", and the last two lines become "2." and "3.".
            int position = 1;
            if (!SPStringUtils.isEmpty(spCash.getMinCash())) {
                withdrawTv1.setText(position++ + ".提现金额须大于" + spCash.getMinCash() + "元,小于" + spCash.getMaxCash() + "元");
            } else {
                withdrawTv1.setVisibility(View.GONE);
            }

            if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                withdrawTv2.setText(position++ + ".提现收取" + spCash.getServiceRatio() + "%的手续费,每笔最低" + spCash.getMinServiceMoney() + "元手续费,最高" + spCash.getMaxServiceMoney() + "元手续费");
            } else {
                withdrawTv2.setVisibility(View.GONE);
            }
            withdrawTv3.setText(position++ + ".手续费在到账金额中扣除");
            withdrawTv4.setText(position++ + ".提现审核一般3-5个工作日到账");

            // Redraws the account row for the current method the same way setWithdrawMethod does:
            // type 1 shows the Alipay real name and account, type 2 the WeChat nickname.
            if (type == 1) {
                if (!SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodName.setText(spCash.getRealname());
                    withdrawMethodAccount.setText(spCash.getCashAlipay());
                } else {
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodTv.setText("还未绑定支付宝，请绑定");
                }
            } else if (type == 2) {
                if (!SPStringUtils.isEmpty(spCash.getOpenid())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodName.setText(spCash.getNickName());
                    withdrawMethodAccount.setText("已绑定微信");
                } else {
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodTv.setText("还未绑定微信，请绑定");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_ll:
                setWithdrawMethod(false);
                break;

            case R.id.withdraw_all_tv:
                // Without the user extra there is no balance to copy.
                String userMoney = user == null ? null : user.getUser_money();
                // A zero or negative balance only toasts. Otherwise the whole balance is copied
                // into the amount field, and that setText also fires the fee watcher.
                if (SPStringUtils.isEmpty(userMoney) || Double.valueOf(userMoney) <= 0) {
                    showToast("当前无余额可以提现");
                } else {
                    withdrawMoneyEt.setText(user.getUser_money());
                }
                break;

            case R.id.withdraw_bind_rl:
                // For Alipay, the current name and account go along as realName and cashAli
                // extras, but only when a config exists.
                if (type == 1) {
                    Intent intent = new Intent(this, SPBindAliActivity.class);
                    if (spCash != null) {
                        intent.putExtra("realName", spCash.getRealname());
                        intent.putExtra("cashAli", spCash.getCashAlipay());
                    }
                    startActivity(intent);
                } else {
                    // WeChat binding starts only when no openid is bound and WeChat is installed;
                    // the outcome returns through onActivityResult to umAuthListener.
                    if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                            mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                        } else {
                            showToast("请先安装微信!");
                        }
                    } else {
                        showToast("您已绑定微信");
                    }
                }
                break;
            case R.id.set_pwd_tv:
                // Passes the user's mobile as the "value" extra. Without a user or a mobile the
                // tap does nothing.
                if (user != null && !SPStringUtils.isEmpty(user.getMobile())) {
                    Intent intent = new Intent(this, SPPayPwdActivity.class);
                    intent.putExtra("value", user.getMobile());
                    startActivity(intent);
                }
                break;
            case R.id.submit_tv:
                submit();
                break;

        }
    }

    /**
     * Only a completed authorization leads to a bind request; an error or a cancel just shows a
     * toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            bindWithdraw(data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast("取消授权");
        }
    };

    /**
     * Sends the openid and screen_name from the authorization data. The request's type 1 is
     * separate from this activity's type field, in which WeChat is 2.
     */
    private void bindWithdraw(Map<String, String> data) {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("openid", data.get("openid"));
        params.put("nick_name", data.get("screen_name"));
        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object object) {
                showSuccessToast(successMsg);
                // Refetching lets refreshView show the newly bound account.
                refreshData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to Umeng is what lets the authorization started in onClick reach
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets type and the WeChat check icon, then redraws the account row: it shows the bound
     * account if spCash has one for that method, and otherwise a prompt to bind.
     */
    private void setWithdrawMethod(boolean isAli) {
        if (isAli) {
            type = 1;
            wxCheckImg.setImageResource(R.drawable.radio_nocheck);
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodName.setText(spCash.getRealname());
                withdrawMethodAccount.setText(spCash.getCashAlipay());
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodTv.setText("还未绑定支付宝，请绑定");
            }
        } else {
            type = 2;
            wxCheckImg.setImageResource(R.drawable.tx_chengs);
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getOpenid())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodName.setText(spCash.getNickName());
                withdrawMethodAccount.setText("已绑定微信");
            } else {
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                withdrawMethodTv.setText("还未绑定微信，请绑定");
            }
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String money = withdrawMoneyEt.getText().toString();
            // A lone decimal point is no amount yet
            if (!SPStringUtils.isEmpty(money) && !money.equals(".")) {
                // The fee is amount × ratio × 0.01, clamped to the configured minimum and, when
                // positive, to the maximum. For example, an amount of 100 at ratio 0.6 gives 0.6,
                // which is below a minimum of 2, so 2 is shown; 1000 gives 6, which is above a
                // maximum of 5, so 5 is shown.
                if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                    BigDecimal decimal = new BigDecimal(money).multiply(new BigDecimal(spCash.getServiceRatio()));
                    decimal = decimal.multiply(new BigDecimal("0.01")).stripTrailingZeros();
                    String feeStr = decimal.toPlainString();

                    if (Double.valueOf(feeStr) < Double.valueOf(spCash.getMinServiceMoney())) {
                        withdrawFeeTv.setText("手续费：" + spCash.getMinServiceMoney() + "元");
                    } else if (Double.valueOf(feeStr) > Double.valueOf(spCash.getMaxServiceMoney())) {
                        // With a maximum of 0 or less the cap is skipped and the computed fee is
                        // shown rounded to two places.
                        if (Double.valueOf(spCash.getMaxServiceMoney()) > 0) {
                            withdrawFeeTv.setText("手续费：" + spCash.getMaxServiceMoney() + "元");
                        } else {
                            decimal = new BigDecimal(feeStr);
                            decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                            withdrawFeeTv.setText("手续费：" + decimal.doubleValue() + "元");
                        }
                    } else {
                        decimal = new BigDecimal(feeStr);
                        // doubleValue drops trailing zeros, so a fee of 6 shows as 6.0, while
                        // 0.605 rounds half up to 0.61.
                        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                        withdrawFeeTv.setText("手续费：" + decimal.doubleValue() + "元");
                    }
                } else {
                    // Without a service ratio the label shows a zero fee.
                    withdrawFeeTv.setText("手续费：0.00元");
                }
            } else {
                withdrawFeeTv.setText("手续费：0.00元");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Checks run in this order: a missing config returns silently, then an unbound method, an
     * empty or lone-dot amount, a non-positive amount and an empty password each show a toast and
     * stop.
     */
    private void submit() {
        String money = withdrawMoneyEt.getText().toString();
        String payPwd = withdrawPwdEt.getText().toString();
        if (spCash == null) {
            return;
        }

        RequestParams params = new RequestParams();
        if (type == 1) {
            params.put("bank_name", "支付宝");
            if (SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                showToast("您还未绑定支付宝");
                return;
            }
            params.put("bank_card", spCash.getCashAlipay());
        } else {
            params.put("bank_name", "微信");
            if (SPStringUtils.isEmpty(spCash.getOpenid())) {
                showToast("您还未绑定微信");
                return;
            }
            // For WeChat, bank_card carries the bound nickname; for Alipay it carries the Alipay
            // account.
            params.put("bank_card", spCash.getNickName());
        }

        if (money.trim().isEmpty() || money.equals(".")) {
            showToast("请输入提现金额");
            return;
        }

        if (Double.valueOf(money) <= 0) {
            showToast("提现金额不能为0");
            return;
        }

        if (payPwd.trim().isEmpty()) {
            showToast("请输入交易密码");
            return;
        }

        params.put("realname", spCash.getRealname());
        params.put("money", money);
        try {
            // The password goes out as the output of SPUtils.encryptSHA, not as typed.
            params.put("paypwd", SPUtils.encryptSHA(payPwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the balance passed in with the start intent, not a freshly fetched one; without
        // that extra none is sent.
        params.put("usermoney", user == null ? null : user.getUser_money());

        SPCapitalRequest.postWithdraw(params, new SPSuccessListener() {
            @Override
            public void onResponse(String successMsg, Object object) {
                // On success the dialog's callback finishes this activity.
                withdrawSuccess();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onResponse(String errorMsg, int errorType) {
                showFailedToast(errorMsg);
            }
        });
    }


    private void withdrawSuccess() {
        WithdrawSuccessDialog dialog = new WithdrawSuccessDialog(this);
        dialog.setWithdrawSuccessDialogListener(new WithdrawSuccessDialog.WithdrawSuccessDialogLister() {
            @Override
            public void success() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    class WithdrawChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only withdraw_change, so this check repeats it.
            if (intent.getAction().equals("withdraw_change")) {
                refreshData();
            }
        }
    }
}
