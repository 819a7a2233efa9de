package com.cyvetec.library.libabroadcomponentaccount.libapi.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder of BaseRecyclerAdapter: looks up its views and binds the item at a position.
 */
public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    protected View findView(int id) {
        return itemView.findViewById(id);
    }

    public abstract void bindData(int position);
}
