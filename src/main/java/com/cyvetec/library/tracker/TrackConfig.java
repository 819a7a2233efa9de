package com.cyvetec.library.tracker;

import android.content.Context;

/**
 * 神策埋点配置
 */
public class TrackConfig {
    public final Context context;
    public final boolean debug;
    public final boolean httpsEnabled;
    public final String distinctId;
    public final String androidId;
    public final String channel;
    public final int flushBulkSize;
    public final long flushInterval;
    public final boolean trackTest;

    public TrackConfig(Context context, boolean debug, boolean httpsEnabled, String distinctId, String androidId,
                       String channel, int flushBulkSize, long flushInterval, boolean trackTest) {
        this.context = context;
        this.debug = debug;
        this.httpsEnabled = httpsEnabled;
        this.distinctId = distinctId;
        this.androidId = androidId;
        this.channel = channel;
        this.flushBulkSize = flushBulkSize;
        this.flushInterval = flushInterval;
        this.trackTest = trackTest;
    }
}
