// Stand-in for the unserved banner library: one background per banner item, stacked, with only
// the background of the shown page visible. The backgrounds are plain views.
package com.github.chengs.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class BannerBgContainer extends FrameLayout {

    public BannerBgContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setBannerBackBg(Context context, List<T> data) {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(new View(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPage(0);
    }

    void showPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
    }
}
