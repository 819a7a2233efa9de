package com.cyvetec.library.businessbase.expose;

/**
 * Told each time the observed list comes to rest after scrolling.
 */
public interface OnScrollStopListener {

    void onScrollStop();
}
