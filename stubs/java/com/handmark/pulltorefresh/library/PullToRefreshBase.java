// Stand-in for Android-PullToRefresh's PullToRefreshBase, which isn't served here: a vertical
// LinearLayout holding a refreshable view, which reports pull-down / pull-up refreshes to a listener
// and ignores new ones until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T refreshableView;
    private Mode mode; // null: pull-down only
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /** Starts a pull-down (true) or pull-up (false) refresh, if the mode allows and none is running. */
    protected void startRefresh(boolean pullDown) {
        if (refreshing || listener == null || (!pullDown && mode != Mode.BOTH)) return;
        refreshing = true;
        if (pullDown) listener.onPullDownToRefresh(this);
        else listener.onPullUpToRefresh(this);
    }
}
