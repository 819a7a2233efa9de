/*
 * Pairs one topic with its purchased comics and an open flag. It is built from a topic alone, and
 * configComicsData then fills the comics from a PayedComicsResponse. isOpen starts as false.
 */
package com.cyvetec.comic.rest.model.API;

import com.cyvetec.comic.rest.model.Comic;
import com.cyvetec.library.net.model.BaseModel;

import java.util.List;

public class PayedTopicsUSModel extends BaseModel {
    private com.cyvetec.comic.rest.model.Topic topic;
    private List<Comic> comics;
    /**
     * Boxed Boolean: setOpen(null) makes getOpen return null, and unboxing that result would
     * throw.
     */
    private Boolean isOpen = false;

    public PayedTopicsUSModel(com.cyvetec.comic.rest.model.Topic topicUS) {
        topic = topicUS;
    }

    public List<Comic> getComics() {
        return comics;
    }

    public void setComics(List<Comic> comics) {
        this.comics = comics;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    /**
     * comicsResponse must be non-null; the list stored here is the same reference that response's
     * getComics returns.
     */
    public void configComicsData(PayedComicsResponse comicsResponse) {
        setComics(comicsResponse.getComics());
    }

    public com.cyvetec.comic.rest.model.Topic getTopic() {
        return topic;
    }

    public Boolean getOpen() {
        return isOpen;
    }
}
