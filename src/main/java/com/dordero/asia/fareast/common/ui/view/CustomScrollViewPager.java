package com.dordero.asia.fareast.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose horizontal swiping can be turned off (setCanScrollHorizontal(false)); pages then
 * change only through setCurrentItem.
 */
public class CustomScrollViewPager extends ViewPager {

    private boolean canScrollHorizontal = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScrollHorizontal && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScrollHorizontal && super.onTouchEvent(ev);
    }
}
