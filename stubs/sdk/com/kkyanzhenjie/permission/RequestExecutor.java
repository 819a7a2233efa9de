// Stand-in for AndPermission's RequestExecutor (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission): lets a Rationale go on with the request or give it up.
package com.kkyanzhenjie.permission;

public interface RequestExecutor {

    /** Goes on and asks the system. */
    void execute();

    /** Gives up; the request ends with the current state. */
    void cancel();
}
