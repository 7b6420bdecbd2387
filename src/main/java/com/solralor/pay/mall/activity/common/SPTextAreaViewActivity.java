package com.solralor.pay.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.pay.R;

/**
 * Message editor: starts with the extra "message" and returns the text as "content" with result
 * code 106, the code SPConfirmPreSellOrderActivity matches.
 */
public class SPTextAreaViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_text_area);
        ((TextView) findViewById(R.id.txt_title)).setText("留言");
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
        EditText contentEt = findViewById(R.id.edt_content);
        contentEt.setText(getIntent().getStringExtra("message"));
        findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            setResult(106, new Intent().putExtra("content", contentEt.getText().toString()));
            finish();
        });
    }
}
