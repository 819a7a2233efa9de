package com.cyvetec.library.libraryrecycler.commonlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of one row type. The rows come from the {@link IKKViewHolderTypeCreator} the router
 * holds; the offset is the paging cursor ("since") of the last page loaded, 0 before any load.
 * Binding the last row asks the listener for the next page while the cursor says there is one.
 */
public class CommonListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> implements ICommonListAdapter {

    /** "None": rows get no source. */
    private static final String NO_SOURCE = "\u65e0";

    private final IKKViewHolderType viewHolderType;
    private final String source;
    private final List<T> data = new ArrayList<>();
    private long offset = 0;
    private long requestedOffset = -1;
    private ShowEmptyViewListener showEmptyViewListener;
    private DataLoadListener dataLoadListener;

    public CommonListAdapter(IKKViewHolderType viewHolderType) {
        this(viewHolderType, NO_SOURCE);
    }

    public CommonListAdapter(IKKViewHolderType viewHolderType, String source) {
        this.viewHolderType = viewHolderType;
        this.source = source;
    }

    public interface ItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public interface ShowEmptyViewListener {
        void onShowEmptyView();
    }

    public interface DataLoadListener {
        void onLoadData(long page);
    }

    public void setShowEmptyViewListener(ShowEmptyViewListener listener) {
        this.showEmptyViewListener = listener;
    }

    public void setDataLoadListener(DataLoadListener listener) {
        this.dataLoadListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
        requestedOffset = -1;
    }

    public boolean isFirstPage() {
        return offset == 0;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Replaces the rows with a first page; since is the cursor of the next page.
     */
    public void setData(List<T> list, long since) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        setOffset(since);
        notifyDataSetChanged();
    }

    /**
     * Appends a later page; since is the cursor of the next page.
     */
    public void addData(List<T> list, long since) {
        setOffset(since);
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void removeItem(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        if (data.isEmpty() && showEmptyViewListener != null) {
            showEmptyViewListener.onShowEmptyView();
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IKKViewHolderTypeCreator creator = ARouter.getInstance().navigation(IKKViewHolderTypeCreator.class);
        BaseViewHolder<T> holder = creator == null ? null
                : (BaseViewHolder<T>) creator.createViewHolder(viewHolderType, this, parent, source);
        if (holder == null) {
            throw new IllegalStateException("no view holder for " + viewHolderType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bindData(data.get(position));
        // The last row asks once per cursor for the next page; a cursor of 0 or less means no more.
        if (position == data.size() - 1 && offset > 0 && requestedOffset != offset && dataLoadListener != null) {
            requestedOffset = offset;
            dataLoadListener.onLoadData(offset);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
