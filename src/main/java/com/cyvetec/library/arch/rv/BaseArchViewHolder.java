package com.cyvetec.library.arch.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of an arch list, inflated from layoutId; its @BindView fields are bound on creation.
 * When its adapter makes it, initArchBinding runs
 * (the subclass's binding creates its presents and registers them); each bind hands the row's data
 * to it and to its presents (onBindData).
 */
public class BaseArchViewHolder<T> extends RecyclerView.ViewHolder {

    private final List<BaseArchHolderPresent<T, ?, ?>> presents = new ArrayList<>();
    private BaseArchAdapter<?> adapter;
    private T data;

    public BaseArchViewHolder(ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public BaseArchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void attachAdapter(BaseArchAdapter<?> adapter) {
        this.adapter = adapter;
        initArchBinding();
    }

    /**
     * Subclasses create and register their presents here (their *_arch_binding).
     */
    public void initArchBinding() {
    }

    public void registerPresent(BaseArchHolderPresent<T, ?, ?> present) {
        if (present != null && !presents.contains(present)) {
            presents.add(present);
        }
    }

    public BaseArchAdapter<?> getAdapter() {
        return adapter;
    }

    public T getData() {
        return data;
    }

    public void bindData(T data) {
        this.data = data;
        for (BaseArchHolderPresent<T, ?, ?> present : presents) {
            present.onBindData();
        }
    }
}
