package com.cyvetec.library.libraryrecycler.commonlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of a {@link CommonListAdapter}: inflates its layout, binds its views and shows one item.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;
    protected T data;
    protected ICommonListAdapter adapter;
    protected String source;
    private CommonListAdapter.ItemClickListener<T> itemClickListener;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void setAdapter(ICommonListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Clicks on the whole row go to the listener with the row's position and item.
     */
    public void setItemClickListener(CommonListAdapter.ItemClickListener<T> listener) {
        this.itemClickListener = listener;
        itemView.setOnClickListener(listener == null ? null : v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition(), data);
            }
        });
    }

    public void bindData(T item) {
        this.data = item;
        refreshView();
    }

    /**
     * Shows {@link #data} in the row's views.
     */
    protected abstract void refreshView();
}
