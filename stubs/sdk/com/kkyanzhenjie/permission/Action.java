// Stand-in for AndPermission's Action (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission): the callback run with the outcome of a permission request.
package com.kkyanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
