package com.cyvetec.library.businessbase.ui;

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
    private boolean tracking = false;
    private float downX;
    private float downY;

    /**
     * Registered once the page has started, unless the page registered itself on the bus already
     * (its own subscriptions then include this one).
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void handleDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.handleDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGestureEnableEvent(GestureEnableEvent event) {
        gestureEnabled = event.isEnable();
    }

    @Override
    public boolean isSwipeBackEnable() {
        return true;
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
