/*
 * Drives one download's system notification: the constructor builds a notification builder once,
 * with a tap intent that opens the download manager screen and a delete intent tagged with the
 * download id. Each show call maps the status code to an ongoing flag and status text, adds
 * progress when the counts are usable, and posts the result under the item's id if the downloader
 * facade reports notifications as enabled. cancel removes that same id.
 */
package com.cyvetec.library.downloader.notifiction;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.kkliulishuo.filedownloader.notification.BaseNotificationItem;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.downloader.facade.KKDownloaderFacade;
import com.cyvetec.library.downloader.ui.download.DownloadManagerActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NotificationItem extends BaseNotificationItem {
    public static final String TAG = "KK-DOWNLOADER-NotificationItem";

    /**
     * An extra status alongside the codes handled in show, used to report that the device ran out
     * of storage.
     */
    public static final int STATUS_OUT_OF_SPACE = 100001;

    private Context context;
    private NotificationCompat.Builder builder;

    public NotificationItem(Context context, int id, String title, String desc) {
        super(id, title, desc);

        this.context = context;
        // The builder is created once here and reused by every show call, so settings such as
        // auto-cancel persist between updates.
        builder = NotificationHelper.createNotifyBuilder(context,
                getDownloadPendingIntent(),
                NotificationHelper.createPendingIntent(context, id, 
                        "EVENT_NOTIFICATION_REMOVE_DOWNLOAD_TASK", id),
                id, getTitle(), desc, true);

    }

    private PendingIntent getDownloadPendingIntent() {
        // The nanoTime value, truncated to int, gives intents created at different times different
        // request codes, so FLAG_UPDATE_CURRENT does not make them overwrite one another.
        int requestCode = (int) System.nanoTime();
        Intent intent = new Intent(context, DownloadManagerActivity.class);
        // The analytics helper is told about the intent before and after the PendingIntent is
        // created, with the same request code and flags.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent downloadPendingIntent = PendingIntent.getActivity(context, 
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(downloadPendingIntent, context, 
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return downloadPendingIntent;
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    @Override
    public void show(boolean statusChanged, int status, boolean isFirstCreate) {
        int total = getTotal();
        int sofar = getSofar();

        // The text starts with a space and the status text is appended to it; status 1 and unknown
        // codes leave it as just " ".
        String desc = " ";
        switch (status) {
            case -1:
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.ERROR);
                break;

            case -2:
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.PAUSED);
                break;

            case STATUS_OUT_OF_SPACE:
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.OUT_OF_SPACE);
                break;

            case -3:
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.COMPLETED);
                // Setting sofar to total makes the bar below show 100% when the download finishes.
                sofar = total;
                break;

            case -4:
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.WARN);
                break;

            case 1:
                builder.setOngoing(true);
                break;

            case 3:
                builder.setOngoing(true);
                desc += NotificationText.getText(NotificationText.DOWNLOADING);
                break;

            case 6:
                // This code shows the downloading text but leaves the notification dismissable,
                // unlike code 3.
                builder.setOngoing(false);
                desc += NotificationText.getText(NotificationText.DOWNLOADING);
                break;

            default:
                break;
        }

        // Titles longer than 10 characters are cut: a 12-character title becomes its first 10
        // characters followed by "...".
        String title = getMaxLengthNoticeTitle(getTitle(), 10);
        builder.setContentTitle(title).setContentText(desc);
        if (statusChanged) {
            builder.d(desc);
        }
        LogUtils.info(TAG, "NotificationItem.show, id = " + getId() + ", desc:" + desc
                + " 当前status: " + status + ", sofar: " + sofar + ", total: " + total);

        // Skips progress when nothing is downloaded yet or sofar exceeds total; a zero total with
        // positive sofar also fails, so the division never divides by zero. The product is
        // computed as long, so sofar 512 and total 2048 give "25%" without int overflow.
        if (sofar > 0 && total >= sofar) {
            builder.c(sofar * 100L / total + "%");
            builder.setProgress(total, sofar, false);
        }

        // When notifications are disabled the builder is still updated but nothing is posted.
        if (KKDownloaderFacade.isNotificationEnable()) {
            NotificationManager mNotificationManager = getManager();
            int id = getId();
            Notification mNotification = builder.build();
            mNotificationManager.notify(id, mNotification);
            PushAutoTrackHelper.onNotify(mNotificationManager, id, mNotification);
        }
    }

    private String getMaxLengthNoticeTitle(String oriTitle, int max) {
        if (TextUtils.isEmpty(oriTitle)) {
            return "";
        } else if (oriTitle.length() <= max) {
            return oriTitle;
        } else {
            return oriTitle.substring(0, max)
                    + "...";
        }
    }

    @Override
    public void cancel() {
        // Removes the notification posted under this item's id; the builder is kept, so a later
        // show can post it again.
        NotificationManager notificationManager = getManager();
        notificationManager.cancel(getId());
    }
}
