package com.cyvetec.library.db;

/**
 * 在主线程收到结果的回调
 */
public interface UIDaoCallback<T> extends DaoCallback<T> {
}
