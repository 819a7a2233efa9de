// Stand-in for the renamed fork of a scroll-observing view library (com.cyvetec.github.observeable),
// which no registry here serves; written from its callers.
package com.cyvetec.github.observeable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that reports its scroll position and gestures to ObservableScrollViewCallbacks:
 * each scroll step, the finger going down, and the direction of the gesture when it ends. A
 * touch-interception group (a collapsing header's container) is left free to take the gesture
 * over.
 */
public class ObservableRecyclerView extends RecyclerView {

    private final List<ObservableScrollViewCallbacks> callbacks = new ArrayList<>();
    private ViewGroup touchInterceptionViewGroup;
    private int scrollY;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;

    public ObservableRecyclerView(Context context) {
        this(context, null);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY = Math.max(0, scrollY + dy);
                if (getChildCount() > 0 && !canScrollVertically(-1)) {
                    scrollY = 0;
                }
                for (ObservableScrollViewCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onScrollChanged(scrollY, firstScroll, dragging);
                }
                if (firstScroll) {
                    firstScroll = false;
                }
            }
        });
    }

    /**
     * Makes the callbacks the only receiver (null clears it).
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks.clear();
        if (listener != null) {
            callbacks.add(listener);
        }
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    /**
     * Jumps to the position; the reported scroll restarts from the top when it is the first.
     */
    public void moveToPosition(int position) {
        stopScroll();
        scrollToPosition(position);
        if (position == 0) {
            scrollY = 0;
            prevScrollY = 0;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            prevScrollY = scrollY;
            for (ObservableScrollViewCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onDownMotionEvent();
            }
            if (touchInterceptionViewGroup != null) {
                touchInterceptionViewGroup.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            firstScroll = false;
            ScrollState state = scrollY > prevScrollY ? ScrollState.UP
                    : scrollY < prevScrollY ? ScrollState.DOWN : ScrollState.STOP;
            for (ObservableScrollViewCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onUpOrCancelMotionEvent(state);
            }
        }
        return super.onTouchEvent(e);
    }
}
