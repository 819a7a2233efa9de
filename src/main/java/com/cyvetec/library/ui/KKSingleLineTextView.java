package com.cyvetec.library.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text view kept to one line, cut off with an ellipsis at the end.
 */
public class KKSingleLineTextView extends KKTextView {

    public KKSingleLineTextView(Context context) {
        this(context, null);
    }

    public KKSingleLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public KKSingleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
