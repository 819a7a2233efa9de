package com.cyvetec.library.net.event;

/**
 * Start and end (ms since the epoch) of one phase of a call, and the bytes it moved (body phases).
 */
public class CycleItem {

    private final long startTime;
    private final long endTime;
    private final long size;

    public CycleItem(long startTime, long endTime) {
        this(startTime, endTime, 0);
    }

    public CycleItem(long startTime, long endTime, long size) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.size = size;
    }

    public long startTime() {
        return startTime;
    }

    public long endTime() {
        return endTime;
    }

    public long size() {
        return size;
    }

    public long duration() {
        return endTime - startTime;
    }
}
