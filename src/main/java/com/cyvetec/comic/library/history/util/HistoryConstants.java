package com.cyvetec.comic.library.history.util;

/**
 * Constants of the read history: the section a selection event belongs to, and the history
 * table's column names that callers filter on.
 */
public final class HistoryConstants {

    /** Selection events of the topic (comic) history list. */
    public static final int HISTORY_TYPE_TOPIC = 0;

    /** Column: 1 when the topic is free to read. */
    public static final String IS_FREE = "is_free";

    private HistoryConstants() {
    }
}
