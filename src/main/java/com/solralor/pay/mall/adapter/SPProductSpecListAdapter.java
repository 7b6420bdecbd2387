/*
 * Turns a goods' spec groups into list rows, each a name and a line of tags. It reads the current
 * selection through a collection it shares with its caller. Each tag tap hands off to the caller's
 * listener and then redraws every row, so the tags' checked state follows the selection.
 */
package com.solralor.pay.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solralor.pay.mall.model.shop.SPProductSpec;
import com.solralor.pay.mall.widget.tagview.Tag;
import com.solralor.pay.mall.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * One row per spec group of a goods: its name and its items as tags. An item is checked when its id
 * is among the selected ids; tapping a tag calls the listener (which updates the selection) and
 * redraws the rows.
 */
public class SPProductSpecListAdapter extends BaseAdapter {
    private final Context context;
    private final TagListView.OnTagClickListener listener;
    /**
     * Held by reference and read on every getView, so it must reflect the selection the listener
     * updates; null means no tag is checked.
     */
    private final Collection<String> selectedIds;
    private final List<Map.Entry<String, List<SPProductSpec>>> groups = new ArrayList<>();

    public SPProductSpecListAdapter(Context context, TagListView.OnTagClickListener listener, Collection<String> selectedIds) {
        this.context = context;
        this.listener = listener;
        this.selectedIds = selectedIds;
    }

    /**
     * Copies the entries in the map's iteration order. It does not call notifyDataSetChanged, so
     * the caller must refresh the list.
     */
    public void setData(Map<String, List<SPProductSpec>> specGroupMap) {
        groups.clear();
        if (specGroupMap != null) {
            groups.addAll(specGroupMap.entrySet());
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map.Entry<String, List<SPProductSpec>> group = groups.get(position);
        // A fresh row is built each time and convertView is never reused, so no earlier tag state
        // carries over.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 12, 24, 12);
        TextView nameView = new TextView(context);
        nameView.setText(group.getKey());
        row.addView(nameView);
        List<Tag> tags = new ArrayList<>();
        for (SPProductSpec spec : group.getValue()) {
            boolean checked = selectedIds != null && selectedIds.contains(spec.getItemID());
            // Each tag carries the group name, item id, item text and whether that id is selected.
            tags.add(new Tag(group.getKey(), spec.getItemID(), spec.getItem(), checked));
        }
        TagListView tagListView = new TagListView(context);
        tagListView.setTags(tags);
        tagListView.setOnTagClickListener((tagView, tag) -> {
            listener.onTagClick(tagView, tag);
            // The redraw comes after the listener, so the rows show the selection the listener
            // just made.
            notifyDataSetChanged();
        });
        row.addView(tagListView);
        return row;
    }
}
