package com.cyvetec.library.db;

/**
 * 页面是否正在结束：宿主离开后，异步结果不再交给它
 */
public interface OnFinish {
    boolean isFinishing();
}
