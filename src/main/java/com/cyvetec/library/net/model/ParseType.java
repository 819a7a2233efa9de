package com.cyvetec.library.net.model;

/**
 * How a response body is read into the model.
 */
public enum ParseType {
    /** The body is the {"code", "message", "data"} envelope, read with Gson. */
    TYPE_COMMON_GSON
}
