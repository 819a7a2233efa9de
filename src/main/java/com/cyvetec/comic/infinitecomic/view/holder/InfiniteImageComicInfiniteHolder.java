package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;

/**
 * Base of the holders that show one comic image: binding an item loads its image.
 */
public abstract class InfiniteImageComicInfiniteHolder extends BaseComicInfiniteHolder {

    public InfiniteImageComicInfiniteHolder(View itemView, IInfiniteAdapterController controller) {
        super(itemView, controller);
    }

    @Override
    protected void bindData(ViewItemData data) {
        bindImage(data);
    }

    abstract void bindImage(ViewItemData data);
}
