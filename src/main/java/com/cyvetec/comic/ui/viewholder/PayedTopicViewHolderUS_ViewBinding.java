/*
 * Links the four views of PayedTopicViewHolderUS to the inflated row by id, and unbind clears them
 * again. Each lookup is required and type-checked, so the row layout must contain all four ids
 * with matching view classes, or construction fails.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class PayedTopicViewHolderUS_ViewBinding implements Unbinder {
    private PayedTopicViewHolderUS target;

    public PayedTopicViewHolderUS_ViewBinding(PayedTopicViewHolderUS target, View source) {
        this.target = target;

        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        target.mTvPayedComicsCount = Utils.findRequiredViewAsType(source, R.id.tv_payed_comics_count, "field 'mTvPayedComicsCount'", TextView.class);
        target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayedTopicViewHolderUS target = this.target;
        // target is nulled on the first call, so a second unbind throws here instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder keeps no references to the row's views, and refreshView must not
        // run on it.
        target.mTvTopicTitle = null;
        target.mTvPayedComicsCount = null;
        target.mRightIcon = null;
        target.mRecycleView = null;
    }
}
