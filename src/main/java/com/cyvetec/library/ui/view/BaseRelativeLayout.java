package com.cyvetec.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout built from a layout: the constructor inflates layoutId() into it, then hands the XML
 * attributes to setAttrs and lets the subclass find its views.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = layoutId();
        if (layout != 0) {
            View.inflate(context, layout, this);
        }
        setAttrs(attrs);
        findViews();
    }

    protected abstract int layoutId();

    protected abstract void setAttrs(AttributeSet attrs);

    protected abstract void findViews();
}
