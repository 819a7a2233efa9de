package com.cyvetec.comic.comicdetails.controller;

/**
 * The reading time counted for the benefit task since the last reset, in milliseconds. A reader
 * page times its reading with an instance: each push adds the time since timing started.
 */
public class ComicReadTimeControl {

    private static long readTimeMillis;

    private long startTime;

    public static synchronized long getReadTime() {
        return readTimeMillis;
    }

    public static synchronized void resetReadTime() {
        readTimeMillis = 0;
    }

    public void startTiming() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Adds the time read since timing started (on the page and chapter given) and stops timing.
     */
    public void pushReadTime(long topicId, long comicId, String pageName) {
        if (startTime > 0) {
            synchronized (ComicReadTimeControl.class) {
                readTimeMillis += System.currentTimeMillis() - startTime;
            }
            startTime = 0;
        }
    }
}
