package com.cyvetec.library.db;

import java.lang.ref.WeakReference;

/**
 * 只弱引用持有者，持有者已回收时不回调；在主线程回调
 */
public abstract class NoLeakDaoCallback<T> implements UIDaoCallback<T> {
    private final WeakReference<Object> holder;

    public NoLeakDaoCallback(Object holder) {
        this.holder = new WeakReference<>(holder);
    }

    public boolean isHolderAlive() {
        return holder.get() != null;
    }
}
