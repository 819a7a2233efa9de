// Stand-in for AndPermission's Source (com.kkyanzhenjie.permission.source, a renamed fork of
// com.yanzhenjie.permission.source.Source): where a request is made from (a context, activity or
// fragment): its context, the activity that can ask the system, and what it can tell about permissions.
package com.kkyanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public abstract class Source {

    public abstract Context getContext();

    /** The activity that asks the system for this source, or null when there is none. */
    public abstract Activity getActivity();

    /**
     * Whether the system would show a rationale for the permission (asked before and refused, but not
     * "never ask again"). False for a refused permission means it is always denied.
     */
    public abstract boolean isShowRationalePermission(String permission);

    /** Whether the app may show notifications. */
    public boolean canNotify() {
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }
}
