package com.cyvetec.comic.comicdetails.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;

/**
 * Binds InfiniteSlideBottomView's fields to the views of its inflated layout. Every lookup is
 * required: a missing id or wrong type throws during construction, with the field named.
 */
public class InfiniteSlideBottomView_ViewBinding implements Unbinder {
    private InfiniteSlideBottomView target;

    public InfiniteSlideBottomView_ViewBinding(InfiniteSlideBottomView target) {
        this(target, target);
    }

    public InfiniteSlideBottomView_ViewBinding(InfiniteSlideBottomView target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'mTextView'", TextView.class);
        target.mUpArrow = Utils.findRequiredViewAsType(source, R.id.up_arrow, "field 'mUpArrow'", ImageView.class);
        target.mLikeTV = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'mLikeTV'", TextView.class);
    }

    @Override
    public void unbind() {
        InfiniteSlideBottomView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.mUpArrow = null;
        target.mLikeTV = null;
    }
}
