package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;

/**
 * Blank space at the end of a comic that has a next comic; it shows no data.
 */
public class InfiniteBottomPlaceHolder extends BaseComicInfiniteHolder {
    static final int layoutId = R.layout.item_infinite_bottom_place;

    public InfiniteBottomPlaceHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }
}
