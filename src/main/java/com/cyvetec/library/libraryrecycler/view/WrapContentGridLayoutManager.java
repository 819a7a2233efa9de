package com.cyvetec.library.libraryrecycler.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A grid (a StaggeredGridLayoutManager of equal cells) that sizes itself to its content inside
 * a wrap_content RecyclerView, and survives an adapter that changed without notifying (it lays
 * out again on the next pass instead of crashing).
 */
public class WrapContentGridLayoutManager extends StaggeredGridLayoutManager {

    public WrapContentGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        setGapStrategy(GAP_HANDLING_NONE);
    }

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's data changed without a notify; the next layout pass sees it right
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
