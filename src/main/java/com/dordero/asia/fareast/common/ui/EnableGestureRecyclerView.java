/*
 * Tells other components, over the default EventBus, to turn their gestures off while a finger is
 * on this list and back on when it lifts. A GestureEnableEvent(false) is posted on ACTION_DOWN,
 * and a GestureEnableEvent(true) on ACTION_UP or ACTION_CANCEL, so every touch sequence ends with
 * gestures re-enabled.
 */
package com.dordero.asia.fareast.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.businessbase.event.GestureEnableEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 按下时发送禁用手势事件，抬起或取消时发送恢复手势事件
 */
public class EnableGestureRecyclerView extends RecyclerView {

    public EnableGestureRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableGestureRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                EventBus.getDefault().post(new GestureEnableEvent(false));
                break;
            }

            case MotionEvent.ACTION_UP: {
                EventBus.getDefault().post(new GestureEnableEvent(true));
                break;

            }
            case  MotionEvent.ACTION_CANCEL:
                EventBus.getDefault().post(new GestureEnableEvent(true));
                break;
            default:
                break;
        }
        // The event is posted before normal dispatch, and the super result is returned unchanged,
        // so the list's own scrolling and clicks still work.
        return super.dispatchTouchEvent(ev);
    }
}
