package com.solralor.pay.mall.activity.person.user;

import android.os.Bundle;
import android.widget.EditText;

import com.solralor.library.common.EventBusMessage;
import com.solralor.pay.R;
import com.solralor.pay.bean.UserInfo;
import static com.solralor.pay.common.ConstantsKt.EVENT_LOGIN_SUCCESS;
import com.solralor.pay.common.UserManager;
import com.solralor.pay.mall.activity.common.SPBaseActivity;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.http.person.SPPersonRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain sign-in: mobile and password are checked by the shop server; the user it returns is stored
 * as the signed-in user, EventBusMessage 1 (signed in) is posted and the screen closes. A refusal
 * shows the server's message.
 */
public class SPLoginActivity extends SPBaseActivity {
    /** Extra naming the screen that asked for the sign-in. */
    public static final String KEY_FROM = "from";

    private EditText mobileEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomTitle(true, true, "登录");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_login);
        init();
    }

    @Override
    public void initSubViews() {
        mobileEt = findViewById(R.id.sp_login_mobile_et);
        passwordEt = findViewById(R.id.sp_login_password_et);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.sp_login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        SPPersonRequest.doLogin(mobileEt.getText().toString().trim(), passwordEt.getText().toString(), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                UserManager.INSTANCE.saveUserInfo((UserInfo) response);
                EventBusMessage message = new EventBusMessage();
                message.setWhat(EVENT_LOGIN_SUCCESS);
                EventBus.getDefault().post(message);
                finish();
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                showToast(msg);
            }
        });
    }
}
