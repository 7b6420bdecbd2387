/*
 * Builds its three children in code rather than from a layout. The title takes its text only once,
 * at construction, from android:text. After that, the sub text is the only part that changes,
 * through setSubText and getSubText.
 */
package com.solralor.pay.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tappable row: a title on the left (android:text in the layout), a sub text and an arrow on the
 * right.
 */
public class SPArrowRowView extends LinearLayout {
    private final TextView subTextView;

    public SPArrowRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is asked for, so it sits at index 0; with no such attribute the title
        // gets null text and shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView titleView = new TextView(context);
        titleView.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the title all leftover width, which pushes the sub text and
        // arrow to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        subTextView = new TextView(context);
        addView(subTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView arrowView = new TextView(context);
        arrowView.setText(" >");
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubText(String text) {
        subTextView.setText(text);
    }

    public String getSubText() {
        // Returns an empty string, not null, while no sub text has been set.
        return subTextView.getText().toString();
    }
}
