package com.cyvetec.library.db;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 只弱引用 Context，Context 已回收或 Activity 已结束时不回调；在主线程回调
 */
public abstract class NoLeakDaoContextCallback<T> implements UIDaoCallback<T> {
    private final WeakReference<Context> context;

    public NoLeakDaoContextCallback(Context context) {
        this.context = new WeakReference<>(context);
    }

    public boolean isHolderAlive() {
        Context c = context.get();
        if (c == null) {
            return false;
        }
        return !(c instanceof Activity) || !((Activity) c).isFinishing();
    }
}
