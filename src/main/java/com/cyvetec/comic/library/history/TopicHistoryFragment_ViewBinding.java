/*
 * Fills the three view fields of TopicHistoryFragment from the inflated layout by id, failing if
 * any view is missing or of the wrong type, and nulls them again on unbind.
 */
package com.cyvetec.comic.library.history;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

public class TopicHistoryFragment_ViewBinding implements Unbinder {
    private TopicHistoryFragment target;

    public TopicHistoryFragment_ViewBinding(TopicHistoryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'bottomView'", FrameLayout.class);
        target.pullToLoadLayout = Utils.findRequiredViewAsType(source, R.id.pullToLoadLayout, "field 'pullToLoadLayout'", KKPullToLoadLayout.class);
    }

    @Override
    public void unbind() {
        TopicHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw the IllegalStateException above.
        this.target = null;

        target.mRecyclerView = null;
        target.bottomView = null;
        target.pullToLoadLayout = null;
    }
}
