package com.cyvetec.library.net.model;

/**
 * A response whose "data" carries nothing the caller reads.
 */
public class EmptyResponse extends BaseModel {
}
