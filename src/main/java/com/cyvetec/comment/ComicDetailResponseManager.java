package com.cyvetec.comment;

import com.cyvetec.auto.data.Automatic;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.utils.BaseClient;

/**
 * What the reader derives from a chapter's detail response.
 */
public final class ComicDetailResponseManager {
    private ComicDetailResponseManager() {
    }

    /**
     * The chapter's auto-read height at the screen's width. Auto-read scales the backend's frames
     * (measured on the comic's own height) by this over the comic height; 0, no scaling, when the
     * chapter has no auto-read data or no width.
     */
    public static int getStartOffset(ComicDetailResponse response) {
        Automatic automatic = response == null ? null : response.getAutomatic();
        if (automatic == null || automatic.getComicWidth() <= 0) {
            return 0;
        }
        return Math.round((float) automatic.getComicHeight() * BaseClient.getScreenWidth()
                / automatic.getComicWidth());
    }
}
