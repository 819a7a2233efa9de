// Stand-in for the renamed fork of a scroll-observing view library (com.cyvetec.github.observeable),
// which no registry here serves; written from its callers.
package com.cyvetec.github.observeable;

/**
 * Told about an observable scroll view's scrolling.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     how far the content is scrolled, in pixels
     * @param firstScroll true for the first move after a finger went down
     * @param dragging    true while a finger moves the content
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
