package com.cyvetec.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout built from a layout: the constructor inflates layoutId() into it, then lets the
 * subclass find its views and hands the XML attributes to setAttrs.
 */
public abstract class BaseFrameLayout extends FrameLayout {

    public BaseFrameLayout(Context context) {
        this(context, null);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int layout = layoutId();
        if (layout != 0) {
            View.inflate(context, layout, this);
        }
        findViews();
        setAttrs(attrs);
    }

    protected abstract int layoutId();

    protected abstract void setAttrs(AttributeSet attrs);

    protected abstract void findViews();
}
