package com.cyvetec.library.libraryrecycler.commonlist;

/**
 * What a row holder may ask of the list it sits in.
 */
public interface ICommonListAdapter {

    int getItemCount();

    /**
     * Drops the row at the position (ignored outside the list).
     */
    void removeItem(int position);
}
