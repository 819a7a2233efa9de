package com.cyvetec.comic.infinitecomic.event;

import org.greenrobot.eventbus.EventBus;

/**
 * A like tap on a comic; liked is the state before the tap.
 */
public class LikeComicEvent {

    private final long comicId;
    private final boolean liked;

    public LikeComicEvent(long comicId, boolean liked) {
        this.comicId = comicId;
        this.liked = liked;
    }

    public long getComicId() {
        return comicId;
    }

    public boolean isLiked() {
        return liked;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
