/*
 * A vertical layout of an image above a title and a summary, inflated from one layout into itself,
 * with setters for each child's text, colour, size, gravity, height and margins. The orientation
 * is set once in initViews, and the overridden setOrientation ignores later calls. Height and
 * margin setters change the child's layout params in place without requesting layout, so they show
 * on the next layout pass. setImageSize requests layout itself. setFavNumTxt hides or fills the
 * favourite count line.
 */
package com.cyvetec.comic.ui.view.find;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.R;
import com.cyvetec.library.businessbase.util.UIUtil;

public class VerticalImage2TextView extends LinearLayout {
    private KKSimpleDraweeView imageView;
    private TextView titleView;
    private TextView summaryView;
    private KKSimpleDraweeView freeImageView;
    private TextView timeLimitView;
    private TextView favNumView;

    /**
     * Delegates with a default style attribute of 0, so both constructors run initViews.
     */
    public VerticalImage2TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalImage2TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // super is needed because this class's own setOrientation does nothing.
        super.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // lookups below find them.
        inflate(getContext(), R.layout.vertical_img_text_text, this);
        imageView = (KKSimpleDraweeView) findViewById(R.id.image);
        titleView = (TextView) findViewById(R.id.text);
        summaryView = (TextView) findViewById(R.id.summary);
        freeImageView = (KKSimpleDraweeView) findViewById(R.id.img_free);
        timeLimitView = (TextView) findViewById(R.id.time_limit);
        favNumView = (TextView) findViewById(R.id.fav_num_txt);
    }

    /**
     * Orientation is fixed to vertical; outside changes are ignored.
     */
    @Override
    public void setOrientation(int orientation) {

    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * The size is in pixels, not scaled units; 36f gives 36 px whatever the user's font scale.
     */
    public void setTextSize(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The cast requires the title to sit directly in a LinearLayout. The new height is only
     * stored, so it appears after the next layout pass.
     */
    public void setTextViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.height = height;
    }

    /**
     * Like the height setters, the margin setters only write the params and rely on a later layout
     * pass.
     */
    public void setTextMarginLeft(int marginLeft) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
    }

    public void setTextMarginTop(int marginTop) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.topMargin = marginTop;
    }

    public void setTextMarginBottom(int marginBottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }

    public void setSummaryViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summaryView.getLayoutParams();
        layoutParams.height = height;
    }

    public void setSummaryColor(int color) {
        summaryView.setTextColor(color);
    }

    public void setSummarySize(float size) {
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setSummaryMarginLeft(int marginLeft) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summaryView.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
    }

    public void setSummaryMarginTop(int marginTop) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summaryView.getLayoutParams();
        layoutParams.topMargin = marginTop;
    }

    public void setSummaryMarginBottom(int marginBottom) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) summaryView.getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
    }

    public void setTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public void setSummaryGravity(int gravity) {
        summaryView.setGravity(gravity);
    }

    /**
     * Unlike the text setters, this requests layout so the new size applies at once.
     */
    public void setImageSize(int width, int height) {
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        imageView.requestLayout();
    }

    /**
     * Callers load the picture through this view, since no setter here takes an image.
     */
    public KKSimpleDraweeView getImageView() {
        return imageView;
    }

    /**
     * Counts of zero or less hide the line with GONE, so it takes no space. Positive counts are
     * formatted with units and placed into the find_fav_txt string.
     */
    public void setFavNumTxt(long topicCnt){
        if(topicCnt <= 0){
            favNumView.setVisibility(GONE);
        } else {
            favNumView.setVisibility(VISIBLE);
            favNumView.setText(UIUtil.getString(R.string.find_fav_txt, CountFormatUtil.formatCountWithUnits(topicCnt, false, false)));
        }
    }

}
