package com.cyvetec.library.libraryrecycler.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of {@link com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter}: looks up its
 * views and shows the item at a position (the adapter calls {@link #bind(int)} on each bind).
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    protected <T extends View> T findView(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Shows the adapter's item at position; holders bound by their adapter in another way leave
     * it empty.
     */
    public void bind(int position) {
    }
}
