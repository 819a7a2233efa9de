package com.cyvetec.library.libraryrecycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.libraryrecycler.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items; subclasses make and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    /**
     * Replaces the items.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end (append, a next page) or replaces them.
     */
    public void updateItems(List<T> list, boolean append) {
        if (!append) {
            setData(list);
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        setData(null);
    }

    /**
     * Adds the items at the end.
     */
    public void addData(List<T> list) {
        updateItems(list, true);
    }

    /**
     * The item at the position, or null outside the list.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A {@link BaseRecyclerHolder} shows its item itself; subclasses with other holders override.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseRecyclerHolder) {
            ((BaseRecyclerHolder) holder).bind(position);
        }
    }
}
