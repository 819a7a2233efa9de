package com.cyvetec.comic.infinitecomic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the reader to follow or unfollow the topic of a comic; source tells where the tap came from
 * (1001 tool bar or floating icon, 1002 action area).
 */
public class FollowTopicEvent {

    private final long comicId;
    private final int source;

    public FollowTopicEvent(long comicId, int source) {
        this.comicId = comicId;
        this.source = source;
    }

    public long getComicId() {
        return comicId;
    }

    public int getSource() {
        return source;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
