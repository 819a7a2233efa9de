/*
 * Posts a reminder notification when the stored time of the last comic read is more than a week
 * old. onCreate fetches the system NotificationManager. Each start command compares the current
 * time with the time kept in preferences. Past the threshold, it builds a notification that opens
 * MainActivity, posts it, and writes the current time back, so the next reminder waits another
 * full week.
 */
package dordero.asia.fareast.comic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dordero.northus.eng.R;
import com.cyvetec.library.base.compat.KKNotificationCompat;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import dordero.asia.fareast.app.KKNotificationManager;
import dordero.asia.fareast.main.MainActivity;
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil;

/**
 * 本地PUSH服务
 */
public class LocalPushService extends Service {
    /**
     * Stays null if the system lookup returns nothing, in which case onStartCommand posts nothing.
     */
    private NotificationManager notificationManager;
    private static final String localPushContent = ResourcesUtils.getString(R.string.local_push_content);

    @Override
    public void onCreate() {
        super.onCreate();
        initNotificationManager();
    }

    /**
     * 初始化通知管理器
     */
    private void initNotificationManager() {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // 如果距离用户上一次看漫画超过一个星期，则push消息
        long lastReadComicTime = PreferencesStorageUtil.getLastReadComicTime(this);
        long nowTime = System.currentTimeMillis();
        // The threshold is 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, and the L on the last factor
        // makes the product a long. Example: a last read at 0 and a current time of 604,800,001
        // give a gap just over a week, so a push is sent.
        if (notificationManager != null && nowTime - lastReadComicTime > 7 * 24 * 60 * 60 * 1000L) {
            Intent it = new Intent(this, MainActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(this, 0,it,0);
            // FLAG_IMMUTABLE stops the receiver from altering the tap intent, and newer Android
            // targets require a mutability flag here.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pIntent,this, 0,it,0);

            // Priority 2 is NotificationCompat.PRIORITY_MAX, and auto-cancel removes the
            // notification once it is tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,KKNotificationManager.INSTANCE.getChannelId()).
                    setSmallIcon(com.dordero.gaea.R.mipmap.ic_launcher)
                    .setTicker(localPushContent)
                    .setAutoCancel(true)
                    .setContentTitle((CharSequence) getResources().getString(com.example.fcm.R.string.app_name))
                    .setPriority(2)
                    .setContentText((CharSequence) localPushContent)
                    .setContentIntent(pIntent)
                    .setWhen(System.currentTimeMillis());
            KKNotificationCompat.setGroup(builder, "local_push_group");
            Notification notification = builder.build();
            NotificationManager manager=notificationManager;
            // With a fixed id of 0, a later push replaces any earlier one still showing instead of
            // stacking.
            int id=0;
            manager.notify(id,notification);
            PushAutoTrackHelper.onNotify(manager,id,notification);
            // Writing the push time into the last-read slot restarts the one-week window, so
            // repeated starts within the week post nothing.
            PreferencesStorageUtil.setLastReadComicTime(this, nowTime);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

}
