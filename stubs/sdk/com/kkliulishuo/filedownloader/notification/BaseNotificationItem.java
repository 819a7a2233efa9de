// Stand-in for FileDownloader's BaseNotificationItem (com.kkliulishuo.filedownloader.notification, a
// renamed fork of com.liulishuo.filedownloader.notification.BaseNotificationItem): one download's
// notification, holding its id, title, description and progress; subclasses post it in show() and
// remove it in cancel() through getManager().
package com.kkliulishuo.filedownloader.notification;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

public abstract class BaseNotificationItem {

    private final int id;
    private final String title;
    private final String desc;
    private int sofar;
    private int total;
    private NotificationManager manager;

    public BaseNotificationItem(int id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getSofar() {
        return sofar;
    }

    public int getTotal() {
        return total;
    }

    public abstract void show(boolean statusChanged, int status, boolean isShowProgress);

    public void cancel() {
        getManager().cancel(id);
    }

    protected NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) currentApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /** The running application (the library is handed no context, as the real one gets it at setup). */
    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to post notifications from", e);
        }
    }
}
