// Stand-in for SmartRefreshLayout: a vertical LinearLayout around its content (first child). A pull
// down while the content is at its top starts a refresh; a pull up while it is at its bottom starts a
// load-more (only when the content overflows, unless allowed when not full). The listeners are called
// and the state holds until finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnRefreshLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreWhenContentNotFull;
    private final int touchSlop;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
    }

    public void setEnableLoadmoreWhenContentNotFull(boolean enable) {
        loadmoreWhenContentNotFull = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The listener is called at once here and no header is shown or animated, unlike
     * SmartRefreshLayout, which animates its header into view before calling onRefresh.
     */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) return false;
        refreshing = true;
        refreshListener.onRefresh(this);
        return true;
    }

    private boolean autoLoadmore() {
        if (refreshing || loading || loadmoreListener == null) return false;
        loading = true;
        loadmoreListener.onLoadmore(this);
        return true;
    }

    /**
     * This only clears the flag; the library also animates its header away.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    private boolean canScroll(int direction) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulled) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !canScroll(-1)) {
                pulled = autoRefresh();
            } else if (dy < -touchSlop && !canScroll(1) && (loadmoreWhenContentNotFull || canScroll(-1))) {
                pulled = autoLoadmore();
            }
        }
        // keeps the gesture coming here even when no child takes it
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
