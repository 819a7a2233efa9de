package com.cyvetec.library.db;

/**
 * 数据库操作结果回调
 */
public interface DaoCallback<T> {
    void onCallback(T result);
}
