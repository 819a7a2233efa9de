/*
 * ButterKnife binding for AutoPayTopicViewHolder_US. The constructor finds each view by id in the
 * inflated item and stores it in the holder's fields. Utils.findRequiredViewAsType throws if a
 * view is missing or of the wrong type. unbind nulls the fields once and throws on any later call.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.ui.view.KKLayoutButton;

public class AutoPayTopicViewHolder_US_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private AutoPayTopicViewHolder_US target;

    public AutoPayTopicViewHolder_US_ViewBinding(AutoPayTopicViewHolder_US target, View source) {
        this.target = target;

        // Looks up R.id values, where the holder's annotations name the matching R2.id constants.
        target.mImgTopicCover = Utils.findRequiredViewAsType(source, R.id.img_topic_cover, "field 'mImgTopicCover'", LabelImageView.class);
        target.mTvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTopicTitle'", TextView.class);
        target.mTvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'mTvAuthorName'", TextView.class);
        target.mTvPayedComicsCount = Utils.findRequiredViewAsType(source, R.id.tv_payed_comics_count, "field 'mTvPayedComicsCount'", TextView.class);
        target.mBtnCancelAutoPay = Utils.findRequiredViewAsType(source, R.id.btn_cancel_auto_pay, "field 'mBtnCancelAutoPay'", KKLayoutButton.class);
    }

    @Override
    public void unbind() {
        AutoPayTopicViewHolder_US target = this.target;
        // A second unbind call fails here instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgTopicCover = null;
        target.mTvTopicTitle = null;
        target.mTvAuthorName = null;
        target.mTvPayedComicsCount = null;
        target.mBtnCancelAutoPay = null;
    }
}
