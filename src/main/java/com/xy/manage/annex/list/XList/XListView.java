/*
 * Adds a text header whose height follows the finger while the list is at the top, and a footer
 * label for loading more. On release, the header either locks at the refresh height and calls
 * onRefresh, or collapses. Loading more starts from a footer tap or from scrolling to the end, and
 * it calls onLoadMore. mPullRefreshing and mPullLoading block repeat requests until the caller's
 * stop methods clear them, and no load can start during a refresh.
 */
package com.xy.manage.annex.list.XList;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（滚到底或点底部）加载更多的列表。
 * 刷新、加载完成后由调用方 stopRefresh / stopLoadMore 收起提示。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新与加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f; // 下拉距离与头部高度之比
    private IXListViewListener mListViewListener;
    private TextView mHeaderView, mFooterView;
    /**
     * Both the release threshold and the locked header height: 60 dp in pixels, for example 180 px
     * at density 3.
     */
    private final int mRefreshHeight;
    /**
     * -1 means no baseline yet; it is reset when each gesture ends.
     */
    private float mLastY = -1;
    private boolean mPullRefreshing, mPullLoading, mEnablePullLoad;
    private String mRefreshTime = "";
    private boolean mIsFooterReady;
    /**
     * onScroll also fires without user scrolling, so this state restricts automatic loading to
     * actual scrolling.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeaderView = makeTip();
        // The header starts collapsed, so the list looks normal until it is pulled.
        setHeaderHeight(0);
        // Passing false makes the header unselectable, so taps on it are not item clicks.
        addHeaderView(mHeaderView, null, false);
        mFooterView = makeTip();
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(this);
        // The footer starts hidden and does nothing until setPullLoadEnable(true) is called.
        setPullLoadEnable(false);
    }

    private TextView makeTip() {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        // setHeaderHeight casts the params back to AbsListView.LayoutParams, so the tips must keep
        // this type.
        tip.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        return tip;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部提示放在最后，只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter, so the adapter the list wraps includes the footer.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /** 是否允许加载更多（没有更多数据时关掉） */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Restores the footer label; mPullLoading is left unchanged.
        mFooterView.setText("查看更多");
    }

    /** 上次刷新时间，显示在下拉提示中 */
    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        // Acts only after a refresh was triggered. Collapsing the header also sets its text back
        // to the pull hint.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    /**
     * Clamps negative heights to 0 and picks the header text. "Refreshing" takes priority;
     * otherwise a height past the threshold asks to release, and any other height asks to pull.
     * The last refresh time is appended when set.
     */
    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
        String state = mPullRefreshing ? "正在刷新..." : height > mRefreshHeight ? "松开刷新数据" : "下拉刷新";
        mHeaderView.setText(mRefreshTime.isEmpty() ? state : state + "\n上次更新：" + mRefreshTime);
    }

    private void startLoadMore() {
        // Ignored when loading is disabled, already running, or a refresh is in progress, so a
        // scroll and a tap together cannot start two loads.
        if (mEnablePullLoad && !mPullLoading && !mPullRefreshing) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gives a baseline when no down event was seen, so the first move has something to measure
        // from.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderView.getLayoutParams().height;
                // The header follows the finger only when no refresh is running and the first row
                // is visible. It must also be already open or the finger must move down; otherwise
                // an upward move just scrolls the list.
                if (!mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // Adds resistance: a 90 px finger move changes the header by 50 px (90 / 1.8).
                    setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the list at the top while the header grows.
                    setSelection(0);
                }
                break;
            // Up, cancel and any other action end the pull.
            default:
                mLastY = -1;
                // Released past the threshold, the header locks at exactly the threshold and a
                // refresh is requested. Released short, it collapses. During a refresh the header
                // is left as it is.
                if (!mPullRefreshing && mHeaderView.getLayoutParams().height > mRefreshHeight) {
                    mPullRefreshing = true;
                    setHeaderHeight(mRefreshHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // Always passes the event on, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滚到底部时加载更多
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
