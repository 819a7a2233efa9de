package com.cyvetec.library.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout built from a layout: the constructor inflates layoutId() into it, lets the
 * subclass find its views, then hands it the XML attributes.
 */
public abstract class BaseCoordinatorLayout extends CoordinatorLayout {

    public BaseCoordinatorLayout(Context context) {
        this(context, null);
    }

    public BaseCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = layoutId();
        if (layout != 0) {
            View.inflate(context, layout, this);
        }
        findViews();
        setAttrs(attrs);
    }

    protected abstract int layoutId();

    protected abstract void findViews();

    protected abstract void setAttrs(AttributeSet attrs);
}
