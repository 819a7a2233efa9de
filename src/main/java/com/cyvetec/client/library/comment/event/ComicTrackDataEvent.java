package com.cyvetec.client.library.comment.event;

import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

/**
 * Hands the comic being read to the comment pages opened from it, for their tracking.
 */
public class ComicTrackDataEvent {

    private final ComicDetailResponse comicDetailResponse;

    public ComicTrackDataEvent(ComicDetailResponse comicDetailResponse) {
        this.comicDetailResponse = comicDetailResponse;
    }

    public ComicDetailResponse getComicDetailResponse() {
        return comicDetailResponse;
    }
}
