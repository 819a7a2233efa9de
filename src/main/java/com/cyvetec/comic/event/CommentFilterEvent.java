package com.cyvetec.comic.event;

import com.cyvetec.library.businessbase.event.BaseEvent;

/**
 * Posted when the comment list's filter changes: -1 all, 0 comments only, 1 bullet comments only.
 */
public class CommentFilterEvent extends BaseEvent {

    private final int filter;

    public CommentFilterEvent(int filter) {
        this.filter = filter;
    }

    public int getFilter() {
        return filter;
    }
}
