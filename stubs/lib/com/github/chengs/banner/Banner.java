// Stand-in for the unserved banner library: pages through its adapter's items side by side,
// snapping to one page at a time; once started with auto playing it moves on to the next page on a
// timer and after the last page goes back to the first.
package com.github.chengs.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chengs.banner.listener.OnScrollListener;

public class Banner extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnScrollListener mOnScrollListener;
    private boolean mAutoPlaying = true;
    private boolean mPlaying;
    private int mPosition;

    private final Runnable mAdvance = new Runnable() {
        @Override
        public void run() {
            int count = mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
            if (count > 1) {
                int next = (mPosition + 1) % count;
                mRecyclerView.smoothScrollBy((next - mPosition) * mRecyclerView.getWidth(), 0, null, getScrollDuration());
            }
            postDelayed(this, getInterval());
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onBannerScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View page = mSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (page != null) {
                    mPosition = recyclerView.getChildAdapterPosition(page);
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onBannerScrollStateChanged(recyclerView, mPosition, newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onBannerScrolledPosition(recyclerView, mPosition);
                    }
                    onPageSelected(mPosition);
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAdapter(BaseBannerAdapter<?, ?> adapter) {
        showPages(adapter);
        return this;
    }

    public Banner setAutoPlaying(boolean autoPlaying) {
        mAutoPlaying = autoPlaying;
        return this;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Starts the timer if auto playing; a second call restarts it. */
    public void start() {
        removeCallbacks(mAdvance);
        mPlaying = mAutoPlaying;
        if (mPlaying && isAttachedToWindow()) {
            postDelayed(mAdvance, getInterval());
        }
    }

    protected void stop() {
        mPlaying = false;
        removeCallbacks(mAdvance);
    }

    protected void showPages(RecyclerView.Adapter<?> adapter) {
        mPosition = 0;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.scrollToPosition(0);
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected long getInterval() {
        return 3000;
    }

    protected int getScrollDuration() {
        return 500;
    }

    /** Called when the pages come to rest on position. */
    protected void onPageSelected(int position) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            postDelayed(mAdvance, getInterval());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAdvance);
        super.onDetachedFromWindow();
    }
}
