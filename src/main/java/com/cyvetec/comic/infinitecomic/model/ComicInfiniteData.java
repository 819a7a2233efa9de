package com.cyvetec.comic.infinitecomic.model;

import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

/**
 * The reader's cache entry for one comic: its detail once loaded, or the fact that the backend
 * does not know it.
 */
public class ComicInfiniteData {

    private final long comicId;
    private ComicDetailResponse comicDetail;
    private boolean comicNotFound;

    public ComicInfiniteData(long comicId) {
        this.comicId = comicId;
    }

    public ComicDetailResponse getComicDetail() {
        return comicDetail;
    }

    public void setComicDetail(ComicDetailResponse comicDetail) {
        this.comicDetail = comicDetail;
    }

    public void setComicNotFound(boolean comicNotFound) {
        this.comicNotFound = comicNotFound;
    }

    /**
     * Loaded once the detail arrived.
     */
    public boolean isLoaded() {
        return comicDetail != null;
    }

    /**
     * Ready to show: the detail arrived and it has images.
     */
    public boolean isReady() {
        return comicDetail != null && comicDetail.getImageSize() > 0;
    }
}
