package com.cyvetec.library.libabroadcomponentaccount.libapi.adapter;

/**
 * A click on the item at a position of a BaseRecyclerAdapter.
 */
public interface OnItemClickListener<T> {

    void onItemClick(int position, T item);
}
