package com.cyvetec.comic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvetec.comic.business.unread.UnReadManager;

/**
 * 轮询服务: started by the repeating alarm InitController sets (action
 * com.cyvetec.comic.common.PollingService); each start refreshes the unread counts, which the
 * main screen shows through its unread listener, then the service stops.
 */
public class PollingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UnReadManager.getInstance().refresh(this);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
