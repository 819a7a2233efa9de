package com.cyvetec.library.businessbase.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.R;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.KKRoundingParam;

/**
 * A cover image with an optional label image (e.g. a special-offer badge) in its top-left corner.
 * The label shows only while a label url is set.
 */
public class LabelImageView extends FrameLayout {

    /** The placeholder a cover shows while it loads. */
    public static final int DEFAULT_LABEL_STYLE = R.drawable.ic_common_placeholder_l;

    private final KKSimpleDraweeView contentImage;
    private final KKSimpleDraweeView labelImage;
    private KKSimpleDraweeView maskImage;
    private TextView countdown;

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentImage = new KKSimpleDraweeView(context);
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        labelImage = new KKSimpleDraweeView(context);
        labelImage.setVisibility(View.GONE);
        addView(labelImage, new LayoutParams(UIUtil.dp2px(context, 40f), UIUtil.dp2px(context, 20f),
                Gravity.TOP | Gravity.START));
    }

    public void loadImage(String url, int placeHolder, String labelUrl) {
        loadImage(url, null, placeHolder, labelUrl);
    }

    public void loadImage(String url, KKRoundingParam roundingParam, int placeHolder, String labelUrl) {
        KKImageRequestBuilder.create()
                .placeHolder(placeHolder)
                .roundingParam(roundingParam)
                .url(url)
                .into(contentImage);
        if (TextUtils.isEmpty(labelUrl)) {
            labelImage.setVisibility(View.GONE);
        } else {
            labelImage.setVisibility(View.VISIBLE);
            KKImageRequestBuilder.create().url(labelUrl).into(labelImage);
        }
    }

    /** Cover, then a mask image over it while a mask url is set. */
    public void loadImage(String url, KKRoundingParam roundingParam, int placeHolder, String labelUrl, String maskUrl) {
        loadImage(url, roundingParam, placeHolder, labelUrl);
        if (!TextUtils.isEmpty(maskUrl)) {
            if (maskImage == null) {
                maskImage = new KKSimpleDraweeView(getContext());
                addView(maskImage, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            maskImage.setVisibility(View.VISIBLE);
            KKImageRequestBuilder.create().url(maskUrl).into(maskImage);
        }
    }

    /** Back to a bare cover before it is bound to another comic. */
    public void reset() {
        labelImage.setVisibility(View.GONE);
        if (maskImage != null) {
            maskImage.setVisibility(View.GONE);
        }
        if (countdown != null) {
            countdown.setVisibility(View.GONE);
        }
        contentImage.animate().cancel();
        contentImage.setAlpha(1f);
    }

    public KKSimpleDraweeView getContentImgView() {
        return contentImage;
    }

    public KKSimpleDraweeView getLabelImage() {
        return labelImage;
    }

    /** Shows the hours left until expireTime (epoch milliseconds) at the cover's bottom. */
    public void showCountdown(long expireTime) {
        if (countdown == null) {
            countdown = new TextView(getContext());
            countdown.setBackgroundColor(0x99000000);
            countdown.setTextColor(0xFFFFFFFF);
            addView(countdown, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        long hours = Math.max(0, (expireTime - System.currentTimeMillis()) / 3_600_000L);
        countdown.setText(hours + "h");
        countdown.setVisibility(View.VISIBLE);
    }

    /** The current chapter's cue: the cover dims and comes back. */
    public void playAnimation() {
        contentImage.animate().alpha(0.6f).setDuration(300)
                .withEndAction(() -> contentImage.animate().alpha(1f).setDuration(300)).start();
    }

    /**
     * The chapter's size at the cover's bottom: its panel count (type 0) or page count (type 1);
     * hidden when show is false.
     */
    public void bindStoryboardLabel(boolean show, String storyboardCount, int imageCount, int type) {
        if (!show || (type != 0 && type != 1)) {
            if (countdown != null) {
                countdown.setVisibility(View.GONE);
            }
            return;
        }
        showCountdown(0);
        countdown.setText(type == 0 ? storyboardCount : String.valueOf(imageCount));
    }
}
