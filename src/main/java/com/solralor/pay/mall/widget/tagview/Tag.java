package com.solralor.pay.mall.widget.tagview;

/**
 * One choice shown by a {@link TagView}: key is its group (a spec name), value its id, title its
 * text.
 */
public class Tag {
    private final String key;
    private final String value;
    private final String title;
    private final boolean checked;

    public Tag(String key, String value, String title, boolean checked) {
        this.key = key;
        this.value = value;
        this.title = title;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
