package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;

/**
 * Empty row for a view type no holder knows, so the list never gets a null holder.
 */
public class InfiniteEmptyComicInfiniteHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.item_infinite_empty;

    public InfiniteEmptyComicInfiniteHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }
}
