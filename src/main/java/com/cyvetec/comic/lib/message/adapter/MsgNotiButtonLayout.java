/*
 * A button view that shows a label either over a background image (bindTarget) or as a plain text
 * link with a trailing arrow (setLayoutStyle). Both styles write to the same text view and image
 * view. Each call resets the gravity, size, color and trailing drawable, so the last call decides
 * the look. When the remote button image is missing or fails to load, a bundled drawable and a
 * fixed text color are used instead.
 */
package com.cyvetec.comic.lib.message.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetec.comic.lib.message.R;
import com.cyvetec.comic.lib.message.model.MessageNotiTarget;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.fresco.proxy.ImageLoadCallbackAdapter;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;

public class MsgNotiButtonLayout extends RelativeLayout {

    private KKSimpleDraweeView image;
    private RelativeLayout imageLayout;
    private TextView imageText;

    public MsgNotiButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before the lookups, so findViewById searches the
     * children just added.
     */
    public MsgNotiButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.listitem_message_noti_btn_layout, this);

        imageLayout = (RelativeLayout) findViewById(R.id.btnImageLayout);
        imageText = (TextView) findViewById(R.id.btnImgText);
        image = (KKSimpleDraweeView) findViewById(R.id.btnImage);
    }

    /**
     * TextView.setTextSize takes scaled pixels (sp) by default. bindTarget and setLayoutStyle
     * overwrite this value with 16 and 14.
     */
    public void setTextSize(int size) {
        imageText.setTextSize(size);
    }

    public void setBold(boolean bold) {
        if (bold) imageText.setTypeface(Typeface.DEFAULT_BOLD);
        else imageText.setTypeface(Typeface.DEFAULT);
    }

    /**
     * The image is made visible again because setLayoutStyle sets it to GONE.
     */
    public void bindTarget(MessageNotiTarget target, String text) {
        image.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(target.getButtonImage())) {
            // The load runs in the background, so the target's text color is applied at once. If
            // onFailure fires later, showDefaultImage replaces both the image and that color.
            FrescoImageHelper.create().load(target.getButtonImage()).callback(new ImageLoadCallbackAdapter() {
                @Override
                public void onFailure(Throwable throwable) {
                    showDefaultImage();
                }
            }).into(image);
            imageText.setTextColor(UIUtil.parseColor(target.getGuideNameColor()));

        } else {
            showDefaultImage();
        }

        imageText.setGravity(Gravity.CENTER);
        imageText.setTextSize(16);
        imageText.setText(text);

        // Clears the arrow drawable that setLayoutStyle may have set.
        imageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Sets the fallback background and its matching text color. Used both when no image URL is
     * given and when the image load fails.
     */
    private void showDefaultImage() {
        image.setImageResource(R.drawable.bg_pay_members);
        imageText.setTextColor(UIUtil.getColor(R.color.color_442509));
    }

    /**
     * Text-link style: the image is hidden, and the 14sp label is vertically centered with an
     * arrow drawable on its right.
     */
    public void setLayoutStyle(String btnName) {
        image.setVisibility(View.GONE);
        imageText.setTextSize(14);
        imageText.setText(btnName);
        imageText.setGravity(Gravity.CENTER_VERTICAL);
        imageText.setTextColor(UIUtil.getColor(R.color.color_FFFFBA15));
        imageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_listitem_next, 0);
    }
}
