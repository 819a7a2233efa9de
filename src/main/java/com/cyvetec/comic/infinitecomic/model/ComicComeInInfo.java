package com.cyvetec.comic.infinitecomic.model;

/**
 * Which comic the reader has just entered, and how: by scrolling (towards the previous or the next
 * comic) or otherwise.
 */
public class ComicComeInInfo {

    public enum ScrollDirection {
        PREV_COMIC,
        NEXT_COMIC
    }

    private final long comicId;
    private final ScrollDirection scrollDirection;
    private final boolean fromScroll;

    public ComicComeInInfo(long comicId, ScrollDirection scrollDirection, boolean fromScroll) {
        this.comicId = comicId;
        this.scrollDirection = scrollDirection;
        this.fromScroll = fromScroll;
    }

    public long getComicId() {
        return comicId;
    }

    public ScrollDirection getScrollDirection() {
        return scrollDirection;
    }

    public boolean isFromScroll() {
        return fromScroll;
    }
}
