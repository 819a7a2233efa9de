/*
 * Carries one SearchDataType kind plus an optional payload object; only the type has a getter, and
 * SearchBaseActivity acts on SEARCH_KEYWORD and ignores CLEAR_HISTORY.
 */
package com.cyvetec.librarysearch.refactor.event;

import com.cyvetec.library.arch.event.IChangeEvent;

public class SearchDataChangeEvent {
    private SearchDataType type;
    private Object data;

    public SearchDataChangeEvent(SearchDataType type) {
        this.type = type;
    }

    public SearchDataChangeEvent(SearchDataType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public SearchDataType getType() {
        return type;
    }

    public enum SearchDataType implements IChangeEvent {
        CLEAR_HISTORY,SEARCH_KEYWORD
    }
}
