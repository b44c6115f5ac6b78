// Stand-in for Android-PullToRefresh's PullToRefreshBase (not the library): a vertical LinearLayout holding a refreshing
// indicator and the real scrolling view. A drag down at its top or up at its end calls the listener
// (OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh; unlike the library's, they take no argument).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private OnRefreshListener2<T> listener;
    private CharSequence lastUpdatedLabel;
    private boolean refreshing;
    private float downY;
    /** 1 while a drag down at the top goes on, -1 for a drag up at the end, 0 otherwise. */
    private int pull;
    private boolean built;

    PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context);
        footer = indicator(context);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Children given in layout XML go into the scrolling view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (built) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setVisibility(GONE);
        return view;
    }

    abstract T createRefreshableView(Context context);

    abstract boolean isReadyForPullDown();

    abstract boolean isReadyForPullUp();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public final void setRefreshing() {
        showRefreshing(header);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void showRefreshing(TextView indicator) {
        refreshing = true;
        indicator.setText(lastUpdatedLabel == null ? "正在加载…" : "正在加载…\n" + lastUpdatedLabel);
        indicator.setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            pull = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // A move past the touch slop at the ready edge starts a pull, and any release still
            // past the slop refreshes. In the library, by contrast, the header follows the finger
            // and a refresh needs a pull beyond the header's height. Here the header stays still
            // and only appears, with its loading text, once the finger is lifted.
            if (pull == 0 && !refreshing && dy > touchSlop && isReadyForPullDown()) {
                pull = 1;
            } else if (pull == 0 && !refreshing && dy < -touchSlop && isReadyForPullUp()) {
                pull = -1;
            }
            break;
        case MotionEvent.ACTION_UP:
            int released = pull;
            pull = 0;
            if (released == 1 && dy > touchSlop) {
                showRefreshing(header);
                if (listener != null) {
                    listener.onPullDownToRefresh();
                }
            } else if (released == -1 && dy < -touchSlop) {
                showRefreshing(footer);
                if (listener != null) {
                    listener.onPullUpToRefresh();
                }
            }
            return released != 0;
        case MotionEvent.ACTION_CANCEL:
            pull = 0;
            break;
        }
        return pull != 0;
    }

    /** What a pull calls: onPullDownToRefresh after a drag down at the top (reload), onPullUpToRefresh after a drag up
     * at the end (next page). */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
