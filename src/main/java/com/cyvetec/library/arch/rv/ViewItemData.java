package com.cyvetec.library.arch.rv;

/**
 * One row of a list: its view type and the data the row shows.
 */
public class ViewItemData<T> {

    private final int viewType;
    private T data;

    public ViewItemData(int viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    public int getViewType() {
        return viewType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
