package com.cyvetec.comic.infinitecomic.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.infinitecomic.view.holder.BaseComicInfiniteHolder;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteHolderFactory;

import java.util.List;

/**
 * The reader's list adapter: each item's view type is the item's position code, its holder comes
 * from the page's holder factory, and holders reach the page's data through this adapter.
 */
public class ComicVerticalAdapter extends BaseComicInfiniteAdapter implements IInfiniteAdapterController {

    private final ComicInfiniteDataProvider dataProvider;
    private final InfiniteHolderFactory holderFactory;

    public ComicVerticalAdapter(ComicInfiniteDataProvider dataProvider, InfiniteHolderFactory holderFactory) {
        this.dataProvider = dataProvider;
        this.holderFactory = holderFactory;
    }

    @Override
    public ComicInfiniteDataProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setData(List<ViewItemData> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll((List) items);
        }
        notifyDataSetChanged();
    }

    /**
     * The list position of the comment, or -1 when the list shows none.
     */
    public int findCommentPosition(Object comment) {
        for (int i = 0; i < dataList.size(); i++) {
            if (comment != null && comment.equals(dataList.get(i).getData())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getPosition();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holderFactory.createViewHolder(parent, viewType, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewItemData<Object> item = dataList.get(position);
        if (holder instanceof BaseComicInfiniteHolder) {
            ((BaseComicInfiniteHolder) holder).bind(item);
        }
        holderFactory.dispatchBind(holder, item, position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseComicInfiniteHolder) {
            ((BaseComicInfiniteHolder) holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseComicInfiniteHolder) {
            ((BaseComicInfiniteHolder) holder).onViewDetached();
        }
    }
}
