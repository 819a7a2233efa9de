package com.cyvetec.comic.comicdetails.controller;

/**
 * The reading time counted for the benefit task since the last reset, in milliseconds.
 */
public class ComicReadTimeControl {

    private static long readTimeMillis;

    private ComicReadTimeControl() {
    }

    public static synchronized long getReadTime() {
        return readTimeMillis;
    }

    public static synchronized void resetReadTime() {
        readTimeMillis = 0;
    }
}
