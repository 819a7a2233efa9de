package com.cyvetec.librarybase.viewinterface;

/**
 * A page that can scroll its content back to the top (a second tap on its tab).
 */
public interface ScrollToTopable {

    void applyScrollToTop(boolean needReplay, boolean restoreScrollToTop);
}
