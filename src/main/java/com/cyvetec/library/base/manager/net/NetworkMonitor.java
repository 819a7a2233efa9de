package com.cyvetec.library.base.manager.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts once started and tells the listeners, on the main thread, each
 * time the network type changes.
 */
public class NetworkMonitor {

    private static final List<NetworkChangedListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean started = false;
    private static volatile String lastType;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        lastType = NetworkUtil.getNetworkType();
        Global.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void onConnectivityChanged() {
        String type = NetworkUtil.getNetworkType();
        if (type.equals(lastType)) {
            return;
        }
        final NetWorkChangeInfo info = new NetWorkChangeInfo(lastType, type);
        lastType = type;
        ThreadPoolUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (NetworkChangedListener listener : LISTENERS) {
                    listener.onNetworkChanged(info);
                }
            }
        });
    }

    public static void registerListener(NetworkChangedListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(NetworkChangedListener listener) {
        LISTENERS.remove(listener);
    }
}
