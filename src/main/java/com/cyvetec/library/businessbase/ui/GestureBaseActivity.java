package com.cyvetec.library.businessbase.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.cyvetec.library.base.gesture.ISwipeBackActivity;
import com.cyvetec.library.businessbase.event.GestureEnableEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page closed by a swipe to the right that starts at its left edge. Pages turn the gesture off
 * with isSwipeBackEnable; views turn it off for a while with GestureEnableEvent.
 */
public class GestureBaseActivity extends BaseActivity implements ISwipeBackActivity {

    private static final int EDGE_DP = 24;

    private boolean gestureEnabled = true;
    private boolean swipeBackEnable = true;
    private boolean tracking = false;
    private float downX;
    private float downY;

    /** Subscribed in its own object: pages register themselves on the bus for their own events. */
    private final GestureSwitch gestureSwitch = new GestureSwitch(this);

    @Override
    public void handleCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);
        EventBus.getDefault().register(gestureSwitch);
    }

    @Override
    public void handleDestroy() {
        EventBus.getDefault().unregister(gestureSwitch);
        super.handleDestroy();
    }

    /**
     * Pages that register themselves on the bus (the reader does) hear the switch here as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGestureEnableEvent(GestureEnableEvent event) {
        gestureEnabled = event.isEnable();
    }

    public static final class GestureSwitch {
        private final GestureBaseActivity activity;

        GestureSwitch(GestureBaseActivity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onGestureEnableEvent(GestureEnableEvent event) {
            activity.gestureEnabled = event.isEnable();
        }
    }

    @Override
    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = gestureEnabled && isSwipeBackEnable()
                        && downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    tracking = false;
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    int width = getWindow().getDecorView().getWidth();
                    if (dx > width / 3f && dx > dy && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        onBackPressed();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
