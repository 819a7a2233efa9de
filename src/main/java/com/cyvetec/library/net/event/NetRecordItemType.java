package com.cyvetec.library.net.event;

/**
 * Phases of one call whose start and end are recorded.
 */
public enum NetRecordItemType {
    /** The whole call. */
    CallTime,
    /** Waiting in the queue before the call starts on the network. */
    WAIT,
    DNS,
    Connect,
    TLS,
    /** From acquiring a connection to releasing it. */
    RequestAndResponse,
    RequestHeader,
    RequestBody,
    /** Sending the request, headers and body. */
    Request,
    ResponseHeader,
    ResponseBody,
    /** Receiving the response, headers and body. */
    Response
}
