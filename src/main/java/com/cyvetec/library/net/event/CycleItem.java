package com.cyvetec.library.net.event;

/**
 * Start and end (ms since the epoch) of one phase of a call.
 */
public class CycleItem {

    private final long startTime;
    private final long endTime;

    public CycleItem(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long startTime() {
        return startTime;
    }

    public long endTime() {
        return endTime;
    }

    public long duration() {
        return endTime - startTime;
    }
}
