package com.cyvetec.comic.event;

import com.cyvetec.library.businessbase.event.BaseEvent;

import java.util.Collections;
import java.util.Set;

/**
 * Posted after topics were followed (fav true) or unfollowed, with their ids.
 */
public class FavTopicEvent extends BaseEvent {

    private final boolean fav;
    private final Set<Long> topicIds;

    public FavTopicEvent(boolean fav, Set<Long> topicIds) {
        this.fav = fav;
        this.topicIds = topicIds == null ? Collections.<Long>emptySet() : topicIds;
    }

    public boolean isFav() {
        return fav;
    }

    public Set<Long> getTopicIds() {
        return topicIds;
    }

    public boolean containsTopic(long topicId) {
        return topicIds.contains(topicId);
    }
}
