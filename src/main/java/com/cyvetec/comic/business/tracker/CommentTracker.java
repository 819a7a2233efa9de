/*
 * Builds ContentValues extras for comment tracking and fires a CommentTrackEvent.
 */
package com.cyvetec.comic.business.tracker;

import android.content.ContentValues;

import com.cyvetec.comic.event.CommentTrackEvent;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

public class CommentTracker {

    public static ContentValues buildPriceValues(boolean isFree, int localPrice) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_extra_is_free", isFree);
        contentValues.put("_extra_current_price", localPrice);
        return contentValues;
    }

    /**
     * Records whether triggerPage is the only extra: a null values gets a fresh object flagged
     * true, while a passed-in object is changed in place, flagged false and returned.
     */
    public static ContentValues addTriggerPage(ContentValues values, String triggerPage) {
        if (null == values) {
            values = new ContentValues();
            values.put("_extra_only_triggerPage", true);
        } else {
            values.put("_extra_only_triggerPage", false);
        }
        values.put("_extra_triggerPage", triggerPage);
        return values;
    }

    public static void trackComment(CommentTrackEvent event, ComicDetailResponse comicDetailResponse, String direction) {
        // Nothing is tracked without a detail response; when one is present, event must be
        // non-null.
        if (comicDetailResponse == null) {
            return;
        }
        event.track();
    }

    public static void trackComicDetailFlags(ComicDetailResponse detailResponse, boolean hasFirstGuideShow, boolean hasSecondGuideProvider) {
    }

    public static void trackComicDetail(ComicDetailResponse comicDetailResponse) {

    }
}
