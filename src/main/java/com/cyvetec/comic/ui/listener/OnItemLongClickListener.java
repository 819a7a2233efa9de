/*
 * Callback that receives the adapter position of a long-pressed item.
 */
package com.cyvetec.comic.ui.listener;

public interface OnItemLongClickListener {
    void onLongClick(int position);
}
