package com.cyvetec.comic.infinitecomic.controller;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.infinitecomic.event.ActionEvent;
import com.cyvetec.comic.infinitecomic.scroll.HorizontalScrollCallBack;

/**
 * Owns the horizontal (page by page) list of the reader: one page a screen, snapping to pages.
 */
public class HorizontalController extends ComicDispatchController<HorizontalScrollCallBack> {

    public HorizontalController(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    /** The paged chapter's end panel, its arrow tapped: the chapter's comments open. */
    public void showSlideFragment() {
        new ActionEvent(ActionEvent.Action.READ_ALL_COMMENT, context).post();
    }

    /** The comments open as a page of their own, so nothing stays on this page to hide. */
    public void hideSlideFragment() {
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.horizontal_recycler_view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }
}
