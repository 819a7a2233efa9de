package com.cyvetec.comic.infinitecomic.model;

/**
 * Where a jump to a read-history position goes: the comic and its image (from 0).
 */
public class ComicSkipInfo {

    private final long comicId;
    private final int position;

    public ComicSkipInfo(long comicId, int position) {
        this.comicId = comicId;
        this.position = position;
    }

    public long getComicId() {
        return comicId;
    }

    public int getPosition() {
        return position;
    }
}
