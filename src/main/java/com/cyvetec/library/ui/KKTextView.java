package com.cyvetec.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class KKTextView extends AppCompatTextView {

    public KKTextView(Context context) {
        super(context);
    }

    public KKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextSizeSp(float sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
