package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import com.cyvetec.comic.infinitecomic.view.adapter.BaseComicInfiniteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers that own one of the reader's lists (vertical or horizontal): the list's
 * adapter, its scroll listeners and whether its images may be zoomed.
 */
public abstract class ComicDispatchController<L> extends BaseComicDetailController {

    protected BaseComicInfiniteAdapter adapter;
    protected final List<L> scrollListeners = new ArrayList<>();
    protected boolean zoomEnabled;

    public ComicDispatchController(Context context) {
        super(context);
    }

    @Override
    public BaseComicInfiniteAdapter getAdapter() {
        return adapter;
    }

    public void enableZoom(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void registerScrollListener(L listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void unRegisterScrollListener(L listener) {
        scrollListeners.remove(listener);
    }
}
