package com.cyvetec.hybrid.protocol;

import org.json.JSONObject;

/**
 * One call of a web page into the bridge: the event it names, its parameters (null when the page
 * sent none) and the page callback its answer goes to.
 */
public class Request {
    private final String eventName;
    private final JSONObject params;
    private final String callbackId;

    public Request(String eventName, JSONObject params, String callbackId) {
        this.eventName = eventName;
        this.params = params;
        this.callbackId = callbackId;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getParams() {
        return params;
    }

    public String getCallbackId() {
        return callbackId;
    }
}
