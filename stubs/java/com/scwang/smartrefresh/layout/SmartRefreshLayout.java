/* Stand-in for SmartRefreshLayout: a FrameLayout around its content that fires OnRefreshListener when the
   content, scrolled to its top, is pulled down, and OnLoadmoreListener (once one is set) when it is pulled up at
   its end; autoRefresh()/autoLoadmore() fire them as a pull would. finish* end the state after the delay. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mPullDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the context and attributes reach FrameLayout; no srl XML attributes are read here,
     * unlike the library, which takes its settings from them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadmore() {
        if (mRefreshing || mLoading || mLoadmoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> mRefreshing = false, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> mLoading = false, delayed);
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mPullDistance && (content == null || !content.canScrollVertically(-1))) {
                return true;
            }
            if (-dy > mPullDistance && mLoadmoreListener != null && (content == null || !content.canScrollVertically(1))) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Nothing moves or is drawn while pulling here: the content stays put and no header or footer
     * appears, unlike the library, where the content follows the finger and a header shows while
     * refreshing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - mDownY;
            View content = content();
            if (dy > mPullDistance && (content == null || !content.canScrollVertically(-1))) {
                autoRefresh();
            } else if (-dy > mPullDistance && (content == null || !content.canScrollVertically(1))) {
                autoLoadmore();
            }
        }
        return true;
    }
}
