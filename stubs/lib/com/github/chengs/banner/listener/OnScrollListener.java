// Stand-in for the unserved banner library: told as the banner's pages move and settle.
package com.github.chengs.banner.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnScrollListener {
    void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    /** position is the page nearest the middle when the scroll state changes. */
    void onBannerScrollStateChanged(RecyclerView recyclerView, int position, int newState);

    /** position is the page the banner settled on. */
    void onBannerScrolledPosition(RecyclerView recyclerView, int position);
}
