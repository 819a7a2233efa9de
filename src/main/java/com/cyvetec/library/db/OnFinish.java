package com.cyvetec.library.db;

/**
 * 页面结束时的收尾
 */
public interface OnFinish {
    void onFinish();
}
