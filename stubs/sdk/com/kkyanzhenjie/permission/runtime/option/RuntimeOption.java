// Stand-in for AndPermission's RuntimeOption (com.kkyanzhenjie.permission.runtime.option, a renamed fork
// of com.yanzhenjie.permission.runtime.option.RuntimeOption): starts a runtime-permission request for
// some permissions or permission groups.
package com.kkyanzhenjie.permission.runtime.option;

import com.kkyanzhenjie.permission.runtime.PermissionRequest;

public interface RuntimeOption {

    PermissionRequest permission(String... permissions);

    PermissionRequest permission(String[]... groups);
}
