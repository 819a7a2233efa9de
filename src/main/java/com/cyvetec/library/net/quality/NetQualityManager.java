package com.cyvetec.library.net.quality;

/**
 * Measures how fast the network is: once started, every exchange of the app's clients reports
 * its duration, and the manager keeps a moving average of them.
 */
public final class NetQualityManager {

    private static volatile boolean started;
    private static long averageMillis = -1;

    private NetQualityManager() {
    }

    public static void start() {
        started = true;
    }

    /** Called by the clients for each finished exchange; ignored until started. */
    public static synchronized void record(long durationMillis) {
        if (!started) {
            return;
        }
        averageMillis = averageMillis < 0 ? durationMillis : (averageMillis * 7 + durationMillis) / 8;
    }

    /** The moving average in ms, or -1 before any exchange was measured. */
    public static synchronized long getAverageMillis() {
        return averageMillis;
    }
}
