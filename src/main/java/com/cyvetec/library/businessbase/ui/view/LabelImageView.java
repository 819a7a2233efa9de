package com.cyvetec.library.businessbase.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.KKRoundingParam;

/**
 * A cover image with an optional label image (e.g. a special-offer badge) in its top-left corner.
 * The label shows only while a label url is set.
 */
public class LabelImageView extends FrameLayout {

    private final KKSimpleDraweeView contentImage;
    private final KKSimpleDraweeView labelImage;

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
}
