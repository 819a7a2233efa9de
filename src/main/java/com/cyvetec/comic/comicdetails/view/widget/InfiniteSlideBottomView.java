/*
 * Bottom bar with a comment-count line and a like count. bindData fills the text, like count, like
 * state and the like view's tag from a ComicDetailResponse, with placeholder values when the
 * response is null. Clicks on the text or arrow and on the like view go to the ItemClickListener,
 * and every click is reported to both tracking helpers.
 */
package com.cyvetec.comic.comicdetails.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class InfiniteSlideBottomView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.text_tv)
    TextView mTextView;
    @BindView(R.id.up_arrow)
    ImageView mUpArrow;
    @BindView(R.id.like_tv)
    TextView mLikeTV;
    private boolean isShelved;
    private ItemClickListener itemClickListener;

    public InfiniteSlideBottomView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyle to the three-argument constructor, so all setup lives in one
        // place.
        this(context, attrs, -1);
    }

    public InfiniteSlideBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(this);
    }

    /**
     * The view parameter is unused; this inflates detail_slide_bottom into this view and registers
     * this class as the click listener of all three children.
     */
    private void initView(View view) {
        inflate(getContext(), R.layout.detail_slide_bottom, this);
        ButterKnife.bind(this);
        mTextView.setOnClickListener(this);
        mUpArrow.setOnClickListener(this);
        mLikeTV.setOnClickListener(this);
    }

    public void bindData(ComicDetailResponse detailModel) {
        // Reset first so a null model leaves the flag false instead of keeping the previous
        // comic's value.
        isShelved = false;
        if (detailModel != null) {
            isShelved = detailModel.isShelf();
            // Counts below 10 show the empty-state string instead of a number.
            if (detailModel.getComments_count() >= 10) {
                String realCommentCount = CountFormatUtil.formatCountWithSign(detailModel.getComments_count(), false);
                String result = UIUtil.getString(R.string.comic_detail_slide_bottom_tv, realCommentCount);
                // The orange span starts at character 6 and ends one character past the formatted
                // count: a 3-character count is colored over indices 6 to 9 (end 10 exclusive).
                Spannable spannable = new SpannableString(result);
                //F5A623
                final int orangeColor = ContextCompat.getColor(getContext(), R.color.color_F5A623);
                // highlight the comment count in the text
                spannable.setSpan(new ForegroundColorSpan(orangeColor), 6, 6 + realCommentCount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextView.setText(spannable);
            } else {
                mTextView.setText(UIUtil.getString(R.string.comic_detail_slide_bottom_tv_empty));
            }
            // The like view's tag is the comic id, or -1L when there is no model; getLikeTextView
            // hands out this view with its tag.
            mLikeTV.setTag(detailModel.getComicId());
            mLikeTV.setText(CountFormatUtil.formatCountWithSign(detailModel.getLikes_count(), false));
            mLikeTV.setSelected(detailModel.is_liked());
        } else {
            mLikeTV.setTag(-1L);
            mTextView.setText(UIUtil.getString(R.string.comic_detail_slide_bottom_tv_empty));
            mLikeTV.setText("0");
            mLikeTV.setSelected(false);
        }
    }

    public TextView getLikeTextView(){
        return mLikeTV;
    }

    @Override
    public void onClick(View view) {
        TrackAspect.updateLastVisibleTrackContext(view);
        int id = view.getId();
        // Both the arrow and the text trigger onArrowTextClick, and the tracking calls run for
        // every click even when no listener is set.
        if (id == R.id.up_arrow || id == R.id.text_tv) {
            if (itemClickListener != null) itemClickListener.onArrowTextClick();
        }else if (id == R.id.like_tv) {
            if (itemClickListener != null) itemClickListener.onLikeClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        TrackAspect.trackViewClick(view);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onArrowTextClick();
        void onLikeClick();
    }

}
