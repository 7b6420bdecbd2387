package com.solralor.pay.mall.activity.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.pay.R;
import com.solralor.pay.mall.activity.person.user.SPLoginActivity;

/**
 * Base of the older program version's screens: a plain title, the init steps, toasts, a loading
 * indicator and the way to the sign-in screen.
 */
public class SPBaseActivity extends AppCompatActivity {
    private String customTitle;
    private ProgressDialog loadingDialog;

    /**
     * Keeps the title; init() shows it. Safe to call before super.onCreate.
     */
    public void setCustomTitle(boolean showBack, boolean showTitle, String title) {
        customTitle = showTitle ? title : null;
    }

    /**
     * Shows the title, then runs initSubViews, initData and initEvent. Call it after the views exist.
     */
    public void init() {
        if (customTitle != null) {
            setTitle(customTitle);
        }
        initSubViews();
        initData();
        initEvent();
    }

    public void initSubViews() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showToastUnLogin() {
        showToast(getString(R.string.toast_person_unlogin));
    }

    /**
     * Opens the sign-in screen; from names the screen that asked (extra SPLoginActivity.KEY_FROM).
     */
    public void toLoginPage(String from) {
        Intent intent = new Intent(this, SPLoginActivity.class);
        intent.putExtra(SPLoginActivity.KEY_FROM, from);
        startActivity(intent);
    }

    public void showLoadingSmallToast() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingSmallToast() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoadingSmallToast();
        super.onDestroy();
    }
}
