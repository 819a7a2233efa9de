package com.cyvetec.library.base.compat;

import androidx.core.app.NotificationCompat;

/**
 * Notification settings that differ between Android versions.
 */
public final class KKNotificationCompat {

    private KKNotificationCompat() {
    }

    /**
     * Puts the notification in a group, so the app's notifications of one kind are bundled.
     */
    public static void setGroup(NotificationCompat.Builder builder, String group) {
        builder.setGroup(group);
    }
}
