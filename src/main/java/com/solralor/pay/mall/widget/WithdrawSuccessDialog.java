package com.solralor.pay.mall.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user the withdrawal was asked for. It shows as soon as it is made; its button calls the
 * listener's success().
 */
public class WithdrawSuccessDialog {

    public interface WithdrawSuccessDialogLister {
        void success();
    }

    private WithdrawSuccessDialogLister listener;

    public WithdrawSuccessDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("提现申请已提交，请等待审核")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.success();
                    }
                })
                .show();
    }

    public void setWithdrawSuccessDialogListener(WithdrawSuccessDialogLister listener) {
        this.listener = listener;
    }
}
