/*
 * Stand-in for the refresh library com.andview.refreshview (not served by any registry here),
 * written from the app's callers: a vertical LinearLayout wrapping a list (the first AbsListView
 * inside it).
 * - Pull down while the list is at its top (pull refresh enabled, not refreshing): the content
 *   follows the finger (half the distance, reported to onHeaderMove); released past the header
 *   height it calls onRefresh() and stays pulled down until stopRefresh() + the pinned time.
 * - Load more (pull load enabled, not loading) calls onLoadMore(false) when the user scrolls the
 *   list to its last item, or pulls up past the header height while the list is at its end.
 *   With setAutoLoadMore(true) it also loads when the last item shows without any scroll.
 * - onRelease gets the direction of the released pull: 1 down, -1 up.
 * - setAutoRefresh(true) starts a refresh once, right after the next layout.
 * The list's OnScrollListener is taken by this view (the app sets none of its own).
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Adds no header or footer view of its own, unlike the library, whose default header and footer
 * show the pull and load state.
 */
public class XRefreshView extends LinearLayout {

    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }

        public void onRelease(float direction) {
        }

        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private SimpleXRefreshListener mListener;
    private AbsListView mList;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mPinnedTime;
    private final int mHeaderHeight;// 头部高度：拉过它才刷新/加载
    private final int mTouchSlop;
    private float mDownY;
    private int mPullDirection;// 1 下拉, -1 上拉, 0 没有拉
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private boolean mAtEnd;

    private final Runnable mResetContent = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) {
                moveContent(0);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (mPullRefreshEnable && !mRefreshing) {
                        moveContent(mHeaderHeight);
                        startRefresh();
                    }
                }
            });
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
        findList();
    }

    public void stopRefresh() {
        mRefreshing = false;
        removeCallbacks(mResetContent);
        postDelayed(mResetContent, mPinnedTime);// 头部停留一会儿再收起
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findList();
    }

    // 找到包着的列表，监听它滚到底
    private void findList() {
        if (mList != null) {
            return;
        }
        mList = findList(this);
        if (mList == null) {
            return;
        }
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && (mAutoLoadMore || firstVisibleItem > 0
                        || mScrollState != SCROLL_STATE_IDLE);
                if (atEnd && !mAtEnd) {// 刚滚到最后一项
                    startLoadMore();
                }
                mAtEnd = atEnd;
            }
        });
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
            if (child instanceof ViewGroup) {
                AbsListView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private void startRefresh() {
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mListener.onLoadMore(false);
        }
    }

    private boolean canScroll(int direction) {
        if (mList != null) {
            return mList.canScrollList(direction);
        }
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    // 拖动距离 dy 时是否开始下拉/上拉
    private int pullDirection(float dy) {
        if (dy > mTouchSlop && mPullRefreshEnable && !mRefreshing && !canScroll(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mPullLoadEnable && !mLoading && !canScroll(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findList();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPullDirection = pullDirection(ev.getY() - mDownY);
                break;
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPullDirection == 0) {
                    mPullDirection = pullDirection(dy);
                }
                if (mPullDirection == 1) {
                    int offset = (int) Math.max(0, dy / 2);
                    moveContent(offset);
                    if (mListener != null) {
                        mListener.onHeaderMove((double) offset / mHeaderHeight, offset);
                    }
                } else if (mPullDirection == -1) {
                    moveContent((int) Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (direction == 0) {
                    return true;
                }
                if (mListener != null) {
                    mListener.onRelease(direction);
                }
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy / 2) >= mHeaderHeight;
                if (direction == 1 && far) {
                    moveContent(mHeaderHeight);
                    startRefresh();
                } else {
                    moveContent(0);
                    if (direction == -1 && far) {
                        startLoadMore();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    // 移动内容（下拉时露出上方空白作为头部）
    private void moveContent(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
