package com.cyvetec.library.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvetec.library.ui.OnTabSelectListener;

/**
 * A scrolling row of text tabs bound to a ViewPager: the selected tab follows the pager (with an
 * indicator line under it), and tapping a tab moves the pager. Tabs may show a red dot (showMsg /
 * hideMsg).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private CharSequence[] titles;
    private OnTabSelectListener listener;
    private int currentTab;
    private float currentPositionOffset;
    private float tabPadding;
    private boolean disableClickSmoothScroll;
    private int selectedTextColor = Color.parseColor("#222222");
    private int unselectedTextColor = Color.parseColor("#999999");
    private int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float selectedTextSize = 16f;
    private float unselectedTextSize = 16f;
    private int indicatorColor = Color.parseColor("#FFE23D");
    private final float indicatorHeight;
    private final float indicatorWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabPadding = dp(10);
        indicatorHeight = dp(3);
        indicatorWidth = dp(16);
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, null);
    }

    /**
     * Binds the pager; the tab titles are the given ones, or else the adapter's page titles.
     */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.titles = titles;
        if (viewPager == null) {
            return;
        }
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = getTabCount();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null && i < titles.length ? titles[i]
                    : adapter != null ? adapter.getPageTitle(i) : null;
            addTab(i, title == null ? "" : title);
        }
        if (viewPager != null) {
            currentTab = viewPager.getCurrentItem();
        }
        updateTabStyles();
    }

    private int getTabCount() {
        if (titles != null) {
            return titles.length;
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        return 0;
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        View dot = new View(getContext());
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.parseColor("#FF4A4A"));
        dot.setBackground(dotShape);
        dot.setVisibility(View.GONE);
        int dotSize = (int) dp(6);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END);
        dotParams.topMargin = (int) dp(8);
        tab.addView(dot, dotParams);
        tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, !disableClickSmoothScroll);
                    } else {
                        setCurrentTab(position);
                    }
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, false);
        }
        updateTabStyles();
        scrollToCurrentTab();
    }

    public void setTabPadding(float paddingPx) {
        tabPadding = paddingPx;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setPadding((int) paddingPx, 0, (int) paddingPx, 0);
        }
    }

    /**
     * True makes a tab tap switch pages without the pager's scroll animation.
     */
    public void setDisableClickSmoothScroll(boolean disable) {
        disableClickSmoothScroll = disable;
    }

    public void updateTabTextColor(int selectedColor, int unselectedColor) {
        selectedTextColor = selectedColor;
        unselectedTextColor = unselectedColor;
        updateTabStyles();
    }

    /**
     * Text sizes of the selected and the other tabs, in the given TypedValue unit.
     */
    public void updateTabTextSize(int unit, float selectedSize, float unselectedSize) {
        textSizeUnit = unit;
        selectedTextSize = selectedSize;
        unselectedTextSize = unselectedSize;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void showMsg(int position) {
        View dot = dotAt(position);
        if (dot != null) {
            dot.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        View dot = dotAt(position);
        if (dot != null) {
            dot.setVisibility(View.GONE);
        }
    }

    private View dotAt(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    public void scrollToCurrentTab() {
        scrollToTab(currentTab, currentPositionOffset, true);
    }

    /**
     * Scrolls the row to the selected tab even while the pager is between pages.
     */
    public void scrollToCurrentTabForce() {
        scrollToTab(currentTab, 0f, false);
    }

    private void scrollToTab(int position, float offset, boolean smooth) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        int target = (int) (tab.getLeft() + offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        if (smooth) {
            smoothScrollTo(Math.max(0, target), 0);
        } else {
            scrollTo(Math.max(0, target), 0);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView text = (TextView) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            boolean selected = i == currentTab;
            text.setTextColor(selected ? selectedTextColor : unselectedTextColor);
            text.setTextSize(textSizeUnit, selected ? selectedTextSize : unselectedTextSize);
            text.getPaint().setFakeBoldText(selected);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (currentPositionOffset > 0 && currentTab < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * currentPositionOffset;
        }
        indicatorPaint.setColor(indicatorColor);
        float bottom = getHeight() - dp(4);
        canvas.drawRoundRect(center - indicatorWidth / 2, bottom - indicatorHeight,
                center + indicatorWidth / 2, bottom, indicatorHeight / 2, indicatorHeight / 2, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToTab(position, positionOffset, false);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentTab = viewPager.getCurrentItem();
            currentPositionOffset = 0f;
            updateTabStyles();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
