package com.cyvetec.comic.infinitecomic.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the reader's list holders: binds the views, keeps the item it shows, and, for holders
 * that subscribe to reader events, is registered on the default EventBus while its view is
 * attached.
 */
public abstract class BaseComicInfiniteHolder extends RecyclerView.ViewHolder {

    protected final IInfiniteAdapterController controller;
    protected final Context context;
    private final boolean eventEnabled;
    private ViewItemData itemData;

    public BaseComicInfiniteHolder(View itemView, IInfiniteAdapterController controller) {
        this(itemView, controller, false);
    }

    public BaseComicInfiniteHolder(View itemView, IInfiniteAdapterController controller, boolean eventEnabled) {
        super(itemView);
        this.controller = controller;
        this.context = itemView.getContext();
        this.eventEnabled = eventEnabled;
        ButterKnife.bind(this, itemView);
        adjustLayout();
    }

    /**
     * Called once the views are bound, before the first bind.
     */
    protected void adjustLayout() {
    }

    public void bind(ViewItemData data) {
        this.itemData = data;
        bindData(data);
    }

    protected void bindData(ViewItemData data) {
    }

    public ViewItemData getItemData() {
        return itemData;
    }

    /**
     * Id of the comic of the bound item, or -1 before the first bind.
     */
    public long getComicId() {
        return itemData == null ? -1 : itemData.getItemId();
    }

    protected ComicDetailResponse getComicDetailResponse() {
        return controller.getDataProvider().getComicDetail(getComicId());
    }

    public void onViewAttached() {
        if (eventEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onViewDetached() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void onRecycle() {
    }
}
