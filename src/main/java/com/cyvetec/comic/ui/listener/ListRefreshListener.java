package com.cyvetec.comic.ui.listener;

/**
 * Asked for the next page when a list shows its load-more row at position.
 */
public interface ListRefreshListener {

    void onRefreshRequested(int position);
}
