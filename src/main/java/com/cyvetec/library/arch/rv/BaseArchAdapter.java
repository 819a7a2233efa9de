package com.cyvetec.library.arch.rv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.library.arch.base.BaseDataProvider;
import com.cyvetec.library.arch.event.BaseEventProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of an arch unit: its rows are ViewItemData (view type + data); holders that are
 * BaseArchViewHolder get their presents wired when made and their row's data on each bind.
 */
public abstract class BaseArchAdapter<P extends BaseDataProvider> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ViewItemData<?>> dataList = new ArrayList<>();
    private P dataProvider;
    private BaseEventProcessor eventProcessor;

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void setDataProvider(P dataProvider) {
        this.dataProvider = dataProvider;
    }

    public P getDataProvider() {
        return dataProvider;
    }

    public void setEventProcessor(BaseEventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    public BaseEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    public List<ViewItemData<?>> getDataList() {
        return dataList;
    }

    public void setDataList(List<? extends ViewItemData<?>> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public ViewItemData<?> getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewItemData<?> item = getItem(position);
        return item == null ? 0 : item.getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
        if (holder instanceof BaseArchViewHolder) {
            ((BaseArchViewHolder<?>) holder).attachAdapter(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseArchViewHolder) {
            ViewItemData<?> item = getItem(position);
            ((BaseArchViewHolder) holder).bindData(item == null ? null : item.getData());
        }
    }
}
