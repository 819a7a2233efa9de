package com.cyvetec.hybrid.protocol;

/**
 * Carries a handler's answer back to the page that called it.
 */
public interface EventCallback {
    void onResult(Response response);
}
