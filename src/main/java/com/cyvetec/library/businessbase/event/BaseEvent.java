/*
 * Event that posts itself on the default EventBus and can carry a weakly held Context for
 * receivers to match.
 */
package com.cyvetec.library.businessbase.event;

import android.content.Context;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 统一封装Context来源的Event基类
 */
public class BaseEvent {
    private WeakReference<Context> contextRef;

    public void post() {
        EventBus.getDefault().post(this);
    }

    public BaseEvent setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        return this;
    }

    /**
     * The result is false when no Context was set; once the stored Context is collected, only a
     * null argument matches.
     */
    public boolean matchesContext(Context context) {
        // 事件传进来找到这个Context对应的事件才响应
        return contextRef != null && contextRef.get() == context;
    }
}
