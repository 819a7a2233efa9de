// Stand-in for AndPermission's Rationale (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission): asked to explain a request before it is made; it answers through the
// executor (execute: ask now, cancel: give up).
package com.kkyanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
