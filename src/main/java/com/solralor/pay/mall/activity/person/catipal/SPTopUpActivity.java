/*
 * ButterKnife fills the annotated fields from the layout. One OnClickListener, this activity,
 * serves every button by switching on the view id. The balance shown is the locally stored user's
 * money text. The amount leaves this screen only as trimmed text and is not parsed here.
 */
package com.solralor.pay.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.library.utils.ToastUtil;
import com.solralor.pay.R;
import com.solralor.pay.bean.UserInfo;
import com.solralor.pay.common.UserManager;
import com.solralor.pay.ui.activity.UnionPayActivity;

/**
 * Recharge screen: shows the balance, takes a preset or typed amount and opens the UnionPay page
 * with it as "account".
 */
public class SPTopUpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields are not private because ButterKnife assigns them from outside the class.
     */
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.charge_et)
    EditText chargeEt;
    @BindView(R.id.clear_img)
    ImageView clearImg;
    @BindView(R.id.charge_tv1)
    TextView chargeTv1;
    @BindView(R.id.charge_tv2)
    TextView chargeTv2;
    @BindView(R.id.charge_tv3)
    TextView chargeTv3;
    @BindView(R.id.next_tv)
    TextView nextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_top_up);
        // bind must follow setContentView, since the views it looks up come from that layout.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.txt_title)).setText("充值");
        findViewById(R.id.txt_back).setOnClickListener(this);
        UserInfo user = UserManager.INSTANCE.getLocalUser();
        // With no stored user, the balance keeps whatever text the layout gives it.
        if (user != null) {
            balanceTv.setText(user.getUser_money());
        }
        clearImg.setOnClickListener(this);
        chargeTv1.setOnClickListener(this);
        chargeTv2.setOnClickListener(this);
        chargeTv3.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_back:
                finish();
                break;
            case R.id.clear_img:
                chargeEt.setText("");
                break;
            case R.id.charge_tv1:
            case R.id.charge_tv2:
            case R.id.charge_tv3:
                // A preset puts its amount into the field, where it can still be changed.
                chargeEt.setText(((TextView) v).getText());
                break;
            case R.id.next_tv:
                // Example: " 50 " becomes "50", while a field of only spaces becomes empty and
                // gets the hint toast instead.
                String account = chargeEt.getText().toString().trim();
                if (account.isEmpty()) {
                    ToastUtil.INSTANCE.showShortToast(getString(R.string.mall_top_up_hint));
                    return;
                }
                // The field is not cleared, so returning to this screen still shows the same
                // amount.
                startActivity(new Intent(this, UnionPayActivity.class).putExtra("account", account));
                break;
        }
    }
}
