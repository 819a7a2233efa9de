package com.cyvetec.library.common.oaid;

/**
 * oaid 获取结果，默认不处理
 */
public interface OaidCallback {
    default void onOaid(String oaid) {
    }
}
