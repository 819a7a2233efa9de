package com.cyvetec.library.db;

/**
 * 在数据库线程执行 onProcess，结果交给 onCallback（主线程）
 */
public abstract class DaoProcessCallback<T> implements UIDaoCallback<T> {
    public abstract T onProcess();

    @Override
    public void onCallback(T result) {
    }
}
