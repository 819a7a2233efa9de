package com.cyvetec.library.net.request;

import java.util.Map;

/**
 * Something that is sent as request headers.
 */
public interface IRequestHeaderConverter {

    Map<String, String> convert();
}
