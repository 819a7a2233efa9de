/*
 * No-argument callback for the confirm (OK) side of a choice.
 */
package com.cyvetec.library.businessbase.listener;

/**
 * 请确保是真的需要区分 OK和取消事件才去使用的接口
 */
public interface OnConfirmListener {
    void onConfirm();
}
