/*
 * Fills analytics models for the read-history page, each stamped with the page name
 * "ReadHistoryPage".
 */
package com.cyvetec.comic.library.history.tracker;

import android.content.Context;

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ClickButtonModel;
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel;
import com.cyvetec.comic.manager.DataCategoryManager;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.manager.KKTrackAgent;

public class HistoryTracker {

    /**
     * Copies the tapped history entry's comic and topic ids and titles, its list position and the
     * current gender type into a fresh read-topic model.
     */
    public static void trackReadHistoryClick(TopicHistoryInfoModel topic, int position){
        ReadTopicModel.create()
                .triggerPage("ReadHistoryPage")
                .triggerOrderNumber(position)
                .comicId(topic.getComicId())
                .comicName(topic.getComicTitle())
                .topicId(topic.getTopicId())
                .topicName(topic.getTopicTitle())
                .genderType(DataCategoryManager.getInstance().getGenderType());
    }

    public static void trackClickButton(Context context, String buttonName) {
        if (context == null ) {
            return;
        }
        // The agent hands out one model per event type, so its fields are written first and track
        // is called after; a null context skips the event entirely.
        ClickButtonModel clickButtonModel = (ClickButtonModel)KKTrackAgent.getInstance().getModel(EventType.ClickButton);
        clickButtonModel.TriggerPage = "ReadHistoryPage";
        clickButtonModel.ButtonName = buttonName;
        KKTrackAgent.getInstance().track(EventType.ClickButton);
    }
}
