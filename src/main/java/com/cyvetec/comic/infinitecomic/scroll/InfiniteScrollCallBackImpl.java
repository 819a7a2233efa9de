/*
 * Tracks whether the last finished scroll came from a real user drag, exposing it once through
 * consumePending. The horizontal and vertical callbacks feed shared state: onScrolled records the
 * latest |dx|, onDragStart sets dragged, and onScrollSettled combines them into pending and clears
 * dragged. The remaining callbacks are intentionally empty.
 */
package com.cyvetec.comic.infinitecomic.scroll;

import com.cyvetec.comic.comicdetails.view.ComicArea;

public class InfiniteScrollCallBackImpl implements HorizontalScrollCallBack, VerticalScrollCallBack {

    private boolean dragged;
    private boolean pending;

    private int scrollDistance = 0;

    @Override
    public void onAreaChanged(ComicArea comicArea) {

    }

    @Override
    public void onAreaScrolled(ComicArea comicArea, ScrollInfo scrollInfo) {

    }

    @Override
    public void onScrollStopped(ScrollInfo scrollInfo) {

    }

    @Override
    public void onPositionChanged(int fromPosotion, int toPosition) {

    }

    @Override
    public void onPositionSettled(int toPosition, int fromPosition) {

    }

    @Override
    public void onScrolled(ScrollInfo scrollInfo) {
        if (scrollInfo != null) {
            // Keeps only the most recent step, not a running total; a null info counts as no
            // movement.
            scrollDistance = Math.abs(scrollInfo.getDx());
        } else {
            scrollDistance = 0;
        }
    }

    @Override
    public void onDragStart(ScrollInfo scrollInfo) {
        dragged = true;
    }

    @Override
    public void onScrollSettled(ScrollInfo scrollInfo, boolean isOverInfinite) {
        // Pending needs a drag and a last step of at least 5 px; e.g. dx -3 gives 3, which is too
        // small, so a tiny nudge is not treated as a scroll.
        setPending(dragged && scrollDistance >= 5);
        dragged = false;
    }

    /**
     * Read-and-clear: a second call returns false until another qualifying settle occurs.
     */
    protected boolean consumePending() {
        boolean isPending = pending;
        pending = false;
        return isPending;
    }

    private void setPending(boolean isPending) {
        this.pending = isPending;
    }
}
