// Stand-in for the unserved banner library: fills the image page of a loop layout with the item
// it shows.
package com.github.chengs.banner.listener;

import android.widget.ImageView;

public abstract class OnDefaultImageViewLoader {
    public abstract void onLoadImageView(ImageView view, Object obj);
}
