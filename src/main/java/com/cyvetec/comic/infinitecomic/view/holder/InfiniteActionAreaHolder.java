package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;

/**
 * Action area (like, follow) below a comic in builds other than release; the same view and
 * behaviour as the release one.
 */
public class InfiniteActionAreaHolder extends InfiniteEnActionAreaHolder {
    static final int layoutId = InfiniteEnActionAreaHolder.layoutId;

    public InfiniteActionAreaHolder(View itemView, IInfiniteAdapterController controller, boolean needVisibleTitle) {
        super(itemView, controller, needVisibleTitle);
    }
}
