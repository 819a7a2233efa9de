package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.scroll.VerticalScrollCallBack;
import com.cyvetec.comic.ui.view.SpeedyStaggeredGridLayoutManager;

/**
 * Owns the vertical (webtoon) list of the reader.
 */
public class VerticalController extends ComicDispatchController<VerticalScrollCallBack> {

    public VerticalController(Context context) {
        super(context);
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.vertical_recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new SpeedyStaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
    }
}
