package com.cyvetec.comic.category.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bar shown over the category page once its tab and filter rows are scrolled away: the chosen
 * category, sort order and filters as up to four labels. An empty label is hidden.
 */
public class CategoryOverlayHeader extends LinearLayout {

    private final TextView[] labels = new TextView[4];

    public CategoryOverlayHeader(Context context) {
        this(context, null);
    }

    public CategoryOverlayHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            TextView label = new TextView(context);
            label.setTextColor(0xFF222222);
            label.setPadding(0, 0, (int) (12 * getResources().getDisplayMetrics().density), 0);
            label.setVisibility(View.GONE);
            labels[i] = label;
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLabel1Text(String text) {
        setLabel(0, text);
    }

    public void setLabel2Text(String text) {
        setLabel(1, text);
    }

    public void setLabel3Text(String text) {
        setLabel(2, text);
    }

    public void setLabel4Text(String text) {
        setLabel(3, text);
    }

    private void setLabel(int index, String text) {
        labels[index].setText(text);
        labels[index].setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
