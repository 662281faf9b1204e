/*
 * Extends ListView with pull-to-refresh at the top and pull-to-load-more at the bottom.
 * onTouchEvent grows the header's visible height or the footer's bottom margin as the finger
 * drags. On release it may start a refresh or load through RefreshListViewListener, then animates
 * the header or footer back with a Scroller that computeScroll applies frame by frame. The
 * refreshing and loading flags stay set until the caller calls stopRefresh or stopLoadMore, and
 * scroll callbacks are intercepted to record item counts before being forwarded to any outside
 * listener.
 */
package com.dalvanix.trade.view.refreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import refreshview.FooterView;
import refreshview.HeaderView;

import app.core.ViewResIds;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * -1 marks that no previous touch position is known; it is set back after every release or
     * cancel.
     */
    private float lastY = -1;

    private Scroller scroller;

    private AbsListView.OnScrollListener scrollListener;

    private RefreshListViewListener refreshListener;

    private boolean pullRefreshEnable = true;

    private boolean pullLoadEnable;

    private boolean refreshing;

    private boolean loading;

    private HeaderView headerView;

    private TextView refreshTimeView;

    private RelativeLayout headerContent;

    /**
     * Read once at the header's first layout and zero before it; a pull counts as a refresh only
     * when the visible header height exceeds this.
     */
    private int headerContentHeight;

    private FooterView footerView;
    private boolean footerAdded = false;

    private int totalItemCount;

    /**
     * Kept from the first onScroll that reports a non-zero count and never updated after, so the
     * footer pull test compares against that first count.
     */
    private int visibleItemCount;

    private static final int SCROLL_DURATION = 400;
    private static final float LOAD_MORE_OFFSET = 50;
    /**
     * Finger travel is divided by this before resizing the header or footer, so a 90-pixel drag
     * moves them 50 pixels.
     */
    private static final float RATIO = 1.8f;

    /**
     * 0 表示头部回弹，1 表示底部回弹
     */
    private int scrollMode;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());

        // The overridden setOnScrollListener only stores an outside listener, so registering
        // through super keeps this view as the real listener that forwards each callback.
        super.setOnScrollListener(this);

        headerView = new HeaderView(context);
        headerContent = (RelativeLayout) headerView.findViewById(ViewResIds.header_content);
        refreshTimeView = (TextView) headerView.findViewById(ViewResIds.header_time);
        addHeaderView(headerView);

        footerView = new FooterView(context);

        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerContentHeight = headerContent.getHeight();
                // The listener removes itself so the header content height is taken from the first
                // layout only.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 设置适配器
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter is handed to ListView, and the flag keeps repeated
        // setAdapter calls from adding it twice.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 设置底部加载更多
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnable = pullLoadEnable;
        if (!pullLoadEnable) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears the loading flag and resets the footer state, so a tap or pull can
            // start a new load.
            loading = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 设置是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
        if (!pullRefreshEnable) {
            headerContent.setVisibility(INVISIBLE);
        } else {
            headerContent.setVisibility(VISIBLE);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        if (refreshing == true) {
            refreshing = false;
            // With refreshing now false, resetHeaderHeight animates the header all the way to
            // zero.
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (loading == true) {
            loading = false;
            footerView.setState(0);
        }
    }

    /**
     * 设置刷新时间
     */
    public void setRefreshTime(String time) {
        refreshTimeView.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Seeds lastY when a gesture arrives without a down event seen, so the first move is not
        // measured from -1.
        if (lastY == -1) {
            lastY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getRawY() - lastY;
                lastY = event.getRawY();
                // The header grows while the list is at its top and the header is already showing
                // or the finger moves down; the footer branch further requires more adapter items
                // than the recorded visible count and the last item on screen.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / RATIO);
                    onScrollUpdate();
                } else if ((footerView.getBottomMargin() > 0 || deltaY < 0) && getAdapter() != null && getAdapter().getCount() > visibleItemCount
                        && getLastVisiblePosition() == totalItemCount - 1) {
                    updateFooterHeight(-deltaY / RATIO);
                }
                break;
            default:
                // Every action other than down and move, such as up or cancel, ends the gesture
                // here.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // The header must be pulled past its full content height before a refresh
                    // starts; a refresh still running is not started again.
                    if (pullRefreshEnable && !refreshing && headerView.getVisibleHeight() > headerContentHeight) {
                        refreshing = true;
                        headerView.setState(2);
                        if (refreshListener != null) {
                            refreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // A load starts only when the footer was pulled past 50 pixels of bottom margin;
                // the footer springs back either way.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (pullLoadEnable && footerView.getBottomMargin() > LOAD_MORE_OFFSET) {
                        System.out.println("0 getLastVisiblePosition() == mTotalItemCount - 1");
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollMode, set by whichever reset started the animation, decides whether the
            // scroller's value is a header height or a footer margin.
            if (scrollMode == 0) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            onScrollUpdate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int myVisibleItemCount, int myTotalItemCount) {
        totalItemCount = myTotalItemCount;
        if (visibleItemCount == 0) {
            visibleItemCount = myVisibleItemCount;
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, myVisibleItemCount, myTotalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 重置顶部高度
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header at or below its content height stays put: with content height
        // 120, a refreshing header at 200 animates back to 120 and one at 100 does not move, while
        // a header that is not refreshing returns to 0.
        if (refreshing && height <= headerContentHeight) {
            return;
        }
        int finalHeight = 0;
        if (refreshing && height > headerContentHeight) {
            finalHeight = headerContentHeight;
        }
        scrollMode = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    /**
     * 重置底部高度
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        if (bottomMargin > 0) {
            scrollMode = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * 更新顶部高度
     */
    private void updateHeaderHeight(float delta) {
        // The scaled delta is truncated toward zero, so a 1.5-pixel move, 0.83 after the ratio,
        // leaves the height unchanged.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (pullRefreshEnable && !refreshing) {
            if (headerView.getVisibleHeight() > headerContentHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list pinned at its first row while the header is being resized.
        setSelection(0);
    }

    /**
     * 更新底部高度
     */
    private void updateFooterHeight(float delta) {
        // Example: margin 40 plus a delta of 15 gives 55, above 50, so the footer enters state 1;
        // the margin is applied even when loading is disabled.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !loading) {
            if (height > LOAD_MORE_OFFSET) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // A load still running is not started again, until stopLoadMore ends it.
        if (loading) {
            return;
        }
        loading = true;
        footerView.setState(2);
        // The listener may be null; the loading flag and footer state are still set, and stay
        // until stopLoadMore clears them.
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    private void onScrollUpdate() {

    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 刷新监听
     */
    public interface RefreshListViewListener {

        void onRefresh();

        void onLoadMore();

    }

}
