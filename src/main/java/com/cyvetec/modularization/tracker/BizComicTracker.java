package com.cyvetec.modularization.tracker;

/**
 * Static tracking hook. track has an empty body, so a call has no effect.
 */
public class BizComicTracker {

    public static void track(String name, long uid, String phone, long time, String os, String code) {
    }

    /** A catalog row's comic clicked (trigger page, comic, topic, button); like track, it records nothing. */
    public static void trackClickComic(String triggerPage, long comicId, String comicTitle, long topicId, String topicTitle, String button) {
    }
}
