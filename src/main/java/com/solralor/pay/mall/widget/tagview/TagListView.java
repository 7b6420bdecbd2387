/*
 * Turns a list of Tag objects into TagView children of a wrapping flexbox and forwards taps to one
 * listener. setTags clears the old views first, so each call shows exactly the given list. A
 * TagView takes its checked colours only when it is built, so showing a new selection means
 * calling setTags again with new tags.
 */
package com.solralor.pay.mall.widget.tagview;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * Tags laid out in rows that wrap; tapping one calls the {@link OnTagClickListener}.
 */
public class TagListView extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private OnTagClickListener listener;

    public TagListView(Context context) {
        super(context);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            // The listener is read at tap time, so it may be set before or after setTags.
            tagView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(tagView, tag);
                }
            });
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 8, 16, 8);
            addView(tagView, params);
        }
    }
}
