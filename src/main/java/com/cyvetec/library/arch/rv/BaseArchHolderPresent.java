package com.cyvetec.library.arch.rv;

import com.cyvetec.library.arch.base.BaseDataProvider;

/**
 * The logic of one list row: created by its holder's binding, it reads the row's data and the
 * list's adapter and data provider.
 */
public class BaseArchHolderPresent<T, A extends BaseArchAdapter<P>, P extends BaseDataProvider> {

    private BaseArchViewHolder<T> viewHolder;

    public void bindViewHolder(BaseArchViewHolder<T> viewHolder) {
        this.viewHolder = viewHolder;
    }

    public BaseArchViewHolder<T> getViewHolder() {
        return viewHolder;
    }

    @SuppressWarnings("unchecked")
    public A getAdapter() {
        return viewHolder == null ? null : (A) viewHolder.getAdapter();
    }

    public P getDataProvider() {
        A adapter = getAdapter();
        return adapter == null ? null : adapter.getDataProvider();
    }

    public T getData() {
        return viewHolder == null ? null : viewHolder.getData();
    }

    /**
     * Runs once the binding wired the present to its holder.
     */
    public void onInit() {
    }

    /**
     * Runs on each bind of the row, after its data is set.
     */
    public void onBindData() {
    }
}
