/*
 * Collects invoice details and hands them back to the calling screen as an activity result. All
 * the logic sits in onCreate: the checkbox starts from the caller's choice, and the confirm button
 * returns either the choice alone or, when the box is checked, also the three texts.
 */
package com.solralor.pay.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.library.utils.ToastUtil;
import com.solralor.pay.R;

/**
 * Invoice screen: starts from the extra "isInvoce" and returns, with result code 105, "isInvoce"
 * and, when an invoice is asked for, "invoce_title", "taxpayer" and "invoce_desc".
 */
public class SPOrderInvoceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_order_invoice);
        ((TextView) findViewById(R.id.txt_title)).setText("发票信息");
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
        CheckBox invoiceCb = findViewById(R.id.chk_invoice);
        EditText titleEt = findViewById(R.id.edt_invoice_title);
        EditText taxpayerEt = findViewById(R.id.edt_invoice_taxpayer);
        EditText descEt = findViewById(R.id.edt_invoice_desc);
        // A caller that sends no "isInvoce" extra gets the box checked, because the default is
        // true.
        invoiceCb.setChecked(getIntent().getBooleanExtra("isInvoce", true));
        findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            Intent data = new Intent().putExtra("isInvoce", invoiceCb.isChecked());
            if (invoiceCb.isChecked()) {
                // Title and content are required and the taxpayer text is optional, so a blank
                // taxpayer still passes; only whitespace counts as blank here.
                if (titleEt.getText().toString().trim().isEmpty() || descEt.getText().toString().trim().isEmpty()) {
                    ToastUtil.INSTANCE.showShortToast("请填写发票抬头和发票内容");
                    // Returning here sets no result and leaves the screen open, so the user can
                    // fill the fields in.
                    return;
                }
                // The texts go back untrimmed, so "  Acme " arrives with its spaces.
                data.putExtra("invoce_title", titleEt.getText().toString())
                        .putExtra("taxpayer", taxpayerEt.getText().toString())
                        .putExtra("invoce_desc", descEt.getText().toString());
            }
            // The back button only finishes, so the caller then gets RESULT_CANCELED with no data
            // instead of code 105.
            setResult(105, data);
            finish();
        });
    }
}
