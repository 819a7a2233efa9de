package com.cyvetec.comic.infinitecomic.view.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.infinitecomic.model.ViewItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the reader's list adapters: the items shown, in list order.
 */
public abstract class BaseComicInfiniteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<ViewItemData<Object>> dataList = new ArrayList<>();

    public List<ViewItemData<Object>> getDataList() {
        return dataList;
    }

    /** Shows these items in place of the current ones. */
    public abstract void setData(List<ViewItemData> items);

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
