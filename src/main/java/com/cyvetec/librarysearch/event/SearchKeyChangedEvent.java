/*
 * Carries a changed search keyword, with a position and whether it came from search history, on
 * the shared base event type; each setter returns the same instance, so create() and the setters
 * chain into one expression.
 */
package com.cyvetec.librarysearch.event;

import com.cyvetec.library.businessbase.event.BaseEvent;

public class SearchKeyChangedEvent extends BaseEvent {
    private String keyword;
    private int position;
    /**
     * False unless setFromHistory(true) is called.
     */
    private boolean fromHistory = false;

    private SearchKeyChangedEvent() {}

    public static SearchKeyChangedEvent create() { return new SearchKeyChangedEvent(); }

    public SearchKeyChangedEvent setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchKeyChangedEvent setPosition(int pos) {
        this.position = pos;
        return this;
    }

    public SearchKeyChangedEvent setFromHistory(boolean fromHistory) {
        this.fromHistory = fromHistory;
        return this;
    }

    public String getKeyword() { return this.keyword; }

    public int getPosition() { return this.position; }

    public boolean isFromHistory() { return this.fromHistory; }
}
