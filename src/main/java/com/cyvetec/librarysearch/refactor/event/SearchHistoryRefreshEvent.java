/*
 * Event holding an optional keyword, built with create() and filled with setKeyword(), which
 * returns the same instance so the two calls chain in one expression.
 */
package com.cyvetec.librarysearch.refactor.event;

import com.cyvetec.library.businessbase.event.BaseEvent;

public class SearchHistoryRefreshEvent extends BaseEvent {
    private String keyword;

    public static SearchHistoryRefreshEvent create() {
        return new SearchHistoryRefreshEvent();
    }
    public String getKeyword() {
        return keyword;
    }

    public SearchHistoryRefreshEvent setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
