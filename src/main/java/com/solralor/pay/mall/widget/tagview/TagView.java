package com.solralor.pay.mall.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * The text of one {@link Tag}; a checked tag shows white on red, another dark on light grey.
 */
public class TagView extends TextView {

    public TagView(Context context, Tag tag) {
        super(context);
        setText(tag.getTitle());
        setPadding(24, 12, 24, 12);
        setTextColor(tag.isChecked() ? Color.WHITE : Color.DKGRAY);
        setBackgroundColor(tag.isChecked() ? Color.rgb(0xff, 0x2e, 0x2e) : Color.rgb(0xee, 0xee, 0xee));
    }
}
