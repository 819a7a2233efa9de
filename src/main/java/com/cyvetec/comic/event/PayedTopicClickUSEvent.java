package com.cyvetec.comic.event;

import com.cyvetec.comic.rest.model.API.PayedTopicsUSModel;

/**
 * Posted when a topic row (or the sticky header) of the purchased comics list is tapped, with that
 * topic's model; the list opens or closes the topic's comics.
 */
public class PayedTopicClickUSEvent {

    private final PayedTopicsUSModel topicModel;

    public PayedTopicClickUSEvent(PayedTopicsUSModel topicModel) {
        this.topicModel = topicModel;
    }

    public PayedTopicsUSModel getTopicModel() {
        return topicModel;
    }
}
