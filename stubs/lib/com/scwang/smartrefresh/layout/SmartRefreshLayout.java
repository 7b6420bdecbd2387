// Stand-in for the unserved pull-to-refresh library (1.x API): holds one content view; pulling it
// down from its top starts a refresh, and reaching its end asks for more, until the caller ends
// each with a finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Pull distance, after damping, that starts a refresh; the content stays this far down while refreshing. */
    private final int mHeaderHeight;
    private final int mMaxDragHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;

    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /** Set by finishLoadMoreWithNoMoreData; cleared when the next refresh starts. */
    private boolean mNoMoreData;

    private boolean mDragging;
    private float mDownY;
    private int mOffset;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mMaxDragHeight = (int) (150 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * In this stub the content jumps straight back to the top as soon as this is called, whereas
     * the library animates the content back to rest when a refresh finishes.
     */
    public void finishRefresh() {
        mRefreshing = false;
        moveContent(0, false);
    }

    public void finishLoadMore() {
        mLoading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    @Override
    protected void onFinishInflate() {
        // In this stub only a RecyclerView as first child gets a scroll hook, and other content
        // asks for more only through the upward push in track, whereas the library detects the end
        // of many kinds of scrollable content.
        super.onFinishInflate();
        // A list that is scrolled down to its last row asks for more.
        if (getChildAt(0) instanceof RecyclerView) {
            ((RecyclerView) getChildAt(0)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        track(event);
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private void track(MotionEvent event) {
        View content = getChildAt(0);
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !mRefreshing && dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mDragging = true;
                }
                if (mDragging) {
                    moveContent((int) Math.min(Math.max(dy, 0) / 2, mMaxDragHeight), true);
                } else if (dy < -mTouchSlop && !content.canScrollVertically(1)) {
                    // A push up on content that cannot scroll further down, e.g. a short list.
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= mHeaderHeight) {
                        refresh();
                    } else {
                        moveContent(0, false);
                    }
                }
                break;
        }
    }

    private void refresh() {
        mRefreshing = true;
        mNoMoreData = false;
        moveContent(mHeaderHeight, false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void loadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing || mNoMoreData) {
            return;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    private void moveContent(int offset, boolean isDragging) {
        mOffset = offset;
        getChildAt(0).setTranslationY(offset);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderMoving(null, isDragging, (float) offset / mHeaderHeight, offset, mHeaderHeight, mMaxDragHeight);
        }
    }
}
