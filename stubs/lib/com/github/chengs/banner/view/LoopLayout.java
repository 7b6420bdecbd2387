// Stand-in for the unserved banner library: a banner of image pages, one per data item, each
// filled by the image loader. While looping it turns the page every loop_ms, the turn taking
// loop_duration ms, and keeps the background container on the same page.
package com.github.chengs.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chengs.banner.Banner;
import com.github.chengs.banner.listener.OnDefaultImageViewLoader;
import com.github.chengs.banner.widget.IndicatorLocation;
import com.github.chengs.banner.widget.LoopStyle;

import java.util.ArrayList;
import java.util.List;

public class LoopLayout<T> extends Banner {

    /** Read at every turn, so a change applies from the next turn on. */
    public int loop_ms = 3000;
    public int loop_duration = 500;
    /** Pages shrink by up to a fifth while they move. */
    public boolean scaleAnimation;
    public LoopStyle loop_style = LoopStyle.Empty;
    /** Places nothing while loop_style is Empty, which draws no indicator. */
    public IndicatorLocation indicatorLocation = IndicatorLocation.Center;
    public BannerBgContainer bannerBgContainer;

    private List<T> mData = new ArrayList<>();
    private OnDefaultImageViewLoader mLoader;
    private OnBannerItemClickListener<T> mOnBannerItemClickListener;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mPages = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(image) {
            };
            image.setOnClickListener(v -> {
                if (mOnBannerItemClickListener != null) {
                    mOnBannerItemClickListener.onBannerClick(holder.getAdapterPosition(), mData);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mLoader != null) {
                mLoader.onLoadImageView((ImageView) holder.itemView, mData.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };

    public LoopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View page = recyclerView.getChildAt(i);
                    float scale = scaleAnimation
                            ? 1 - 0.2f * Math.min(1f, Math.abs(page.getLeft()) / (float) recyclerView.getWidth()) : 1;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }
        });
    }

    /** Puts the image pages in place; the loader and click listener may be set before or after. */
    public void initializeData(Context context) {
        showPages(mPages);
    }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) {
        mLoader = loader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener<T> listener) {
        mOnBannerItemClickListener = listener;
    }

    /** Shows the list as given, from its first page. */
    public void setLoopData(List<T> data) {
        mData = data;
        showPages(mPages);
    }

    public void startLoop() {
        start();
    }

    public void stopLoop() {
        stop();
    }

    @Override
    protected long getInterval() {
        return loop_ms;
    }

    @Override
    protected int getScrollDuration() {
        return loop_duration;
    }

    @Override
    protected void onPageSelected(int position) {
        if (bannerBgContainer != null) {
            bannerBgContainer.showPage(position);
        }
    }

    public interface OnBannerItemClickListener<T> {
        void onBannerClick(int position, List<T> data);
    }
}
