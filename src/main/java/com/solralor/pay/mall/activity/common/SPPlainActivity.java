package com.solralor.pay.mall.activity.common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solralor.pay.R;

/**
 * Stand-in for the screens of parts of the larger program that are not in this tree. It has no
 * feature of its own: it shows its name and the extras it was started with. Each such screen is a
 * one-line subclass under the name its callers start.
 */
public class SPPlainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_plain);
        ((TextView) findViewById(R.id.txt_title)).setText(getClass().getSimpleName());
        findViewById(R.id.txt_back).setOnClickListener(v -> finish());
        StringBuilder extras = new StringBuilder();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.append(key).append(" = ").append(bundle.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.txt_extras)).setText(extras);
    }
}
