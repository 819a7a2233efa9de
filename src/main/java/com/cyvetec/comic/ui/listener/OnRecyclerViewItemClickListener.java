package com.cyvetec.comic.ui.listener;

/**
 * A click on a list row: the row's model, and whatever else the row passes.
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(T model, Object... args);
}
