/*
 * A start-only Android service whose callbacks just log when debug logging is on; onStartCommand
 * first passes each start to the analytics SDK's push tracking helper, then returns the
 * superclass's default start mode.
 */
package dordero.asia.fareast.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ActivateAppService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        if (com.cyvetec.library.businessbase.util.LogUtil.debugEnabled) {
            com.cyvetec.library.businessbase.util.LogUtil.log("ActivateAppService", "service onCreate");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (LogUtil.debugEnabled) {
            LogUtil.log("ActivateAppService", "service onBind");
        }
        // Returning null gives binding clients no interface, so the service does its work only
        // through starts.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if (com.cyvetec.library.businessbase.util.LogUtil.debugEnabled) {
            LogUtil.log("ActivateAppService", "service onStartCommand");
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
