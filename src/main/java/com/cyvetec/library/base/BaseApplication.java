package com.cyvetec.library.base;

import android.app.Application;
import android.content.Context;

import com.cyvetec.library.base.manager.ActivityRecordMgr;

/**
 * Application base: keeps the instance, hands it to Global and starts the activity records.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        Global.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityRecordMgr.getInstance().init(this);
    }
}
