// Stand-in for AndPermission's NotifyOption (com.kkyanzhenjie.permission.notify.option, a renamed fork
// of com.yanzhenjie.permission.notify.option.NotifyOption): the notification requests of one source.
package com.kkyanzhenjie.permission.notify.option;

import com.kkyanzhenjie.permission.notify.PermissionRequest;
import com.kkyanzhenjie.permission.source.Source;

public class NotifyOption {

    private final Source mSource;

    public NotifyOption(Source source) {
        mSource = source;
    }

    /** A request for the right to show notifications. */
    public PermissionRequest permission() {
        return new PermissionRequest(mSource);
    }
}
