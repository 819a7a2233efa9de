/*
 * Links the seven views of PayedTopicViewHolder to the row by id, and unbind clears them again.
 * These are the cover image, the shelf marker, the title, the purchased count, the last comic name
 * and the top and bottom padding views. Every lookup is required, so the row layout must contain
 * each id. The typed lookups must also match their view class.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;

public class PayedTopicViewHolder_ViewBinding implements Unbinder {
    private PayedTopicViewHolder target;

    public PayedTopicViewHolder_ViewBinding(PayedTopicViewHolder target, View source) {
        this.target = target;

        target.mImgTopicCover = Utils.findRequiredViewAsType(source, R.id.img_topic_cover, "field 'mImgTopicCover'", LabelImageView.class);
        // shelf_logo and the two padding views are fetched as plain View with no type check,
        // unlike the others.
        target.mShelfView = Utils.findRequiredView(source, R.id.shelf_logo, "field 'mShelfView'");
        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        target.mTvPayedComicsCount = Utils.findRequiredViewAsType(source, R.id.tv_payed_comics_count, "field 'mTvPayedComicsCount'", TextView.class);
        target.mTvLastComicName = Utils.findRequiredViewAsType(source, R.id.tv_last_comic_name, "field 'mTvLastComicName'", TextView.class);
        target.mViewTopPadding = Utils.findRequiredView(source, R.id.view_top_extra_padding, "field 'mViewTopPadding'");
        target.mViewBottomPadding = Utils.findRequiredView(source, R.id.view_bottom_extra_padding, "field 'mViewBottomPadding'");
    }

    @Override
    public void unbind() {
        PayedTopicViewHolder target = this.target;
        // The first unbind clears target, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seven fields are nulled, so the holder keeps no view references after unbinding.
        target.mImgTopicCover = null;
        target.mShelfView = null;
        target.mTvTopicTitle = null;
        target.mTvPayedComicsCount = null;
        target.mTvLastComicName = null;
        target.mViewTopPadding = null;
        target.mViewBottomPadding = null;
    }
}
