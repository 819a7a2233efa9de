/*
 * Builds a tab strip for a ViewPager that flows tabs left to right and wraps them onto new rows,
 * with an indicator bar under the selected tab. setViewPager registers a page listener and calls
 * populateTabs, which makes one TextView per adapter page through addTab. onMeasure works out each
 * tab's bounds and stores them as a Location tag on the child, and onLayout and
 * updateIndicatorRect read those tags back. Page scrolls update currentTab and scrollOffset, which
 * onDraw turns into the indicator rectangle. Page selection restyles the titles.
 */
package com.dordero.asia.fareast.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.library.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class KKFlowSlidingTabLayout extends ViewGroup {

    //标题和指示器SLider Touch事件之间的Margin
    private static final float SLIDER_TOUCH_MARGIN = 4F;

    /**
     * Context
     */
    private Context context;

    //标题宽度是否自适应内容
    boolean tabWrapContent = false;

    //ViewPager
    private ViewPager viewPager;

    /**
     * Created in the constructor and attached by setViewPager, so it is the only link from page
     * changes to the indicator and title styles.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnTabSelectListener onTabSelectListener;

    //TabView
    private int textSize;
    private int textSelectedColor;
    private int textUnselectedColor;
    private int tabPadding;
    private int tabWidth;
    private int tabHeight;

    //选中tab的下标
    private int currentTab;
    //总的tab数量
    private int tabCount;
    //记录当前滑动偏移量
    private float scrollOffset;

    //Indicator
    private int indicatorWidth;
    /**
     * Thickness of the indicator in pixels, drawn below the tab's text; setTabHeight changes this
     * value.
     */
    private int indicatorHeight;
    private int indicatorColor;
    /**
     * Reused on every draw; updateIndicatorRect overwrites its bounds each time, so no Rect is
     * allocated while drawing.
     */
    private Rect indicatorRect;
    private Paint indicatorPaint;
    //选中和未选中tabl的字体
    private Typeface selectedTypeface;
    private Typeface unselectedTypeface;
    //是否要圆角的indicator
    private boolean indicatorRound;

    public KKFlowSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KKFlowSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Unset attributes fall back to the defaults below, which are converted from dp or sp at
        // the current screen density.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowSlidingTabLayout);
        if (null != ta) {
            //tab
            tabPadding = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_tab_padding, 0);
            tabWidth = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_tab_width, dp2px(50));
            tabHeight = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_tab_height, dp2px(35));

            //indicator
            indicatorColor = ta.getColor(R.styleable.FlowSlidingTabLayout_tl_indicator_color, Color.parseColor("#FDE23D"));

            indicatorHeight = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_indicator_height, dp2px(1.5f));
            indicatorWidth = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_indicator_width, dp2px(20));

            //textui
            textSize = ta.getDimensionPixelSize(R.styleable.FlowSlidingTabLayout_tl_textsize, sp2px(13));
            textSelectedColor = ta.getColor(R.styleable.FlowSlidingTabLayout_tl_textSelectColor, Color.parseColor("#442509"));
            textUnselectedColor = ta.getColor(R.styleable.FlowSlidingTabLayout_tl_textUnselectColor, Color.parseColor("#808080"));
            // Style codes: 1 is normal, 2 bold, 3 italic, and anything else, including the -1
            // default, maps to normal in getTypeface.
            int textBold = ta.getInt(R.styleable.FlowSlidingTabLayout_tl_textSelectStyle, -1);
            int textUnBold = ta.getInt(R.styleable.FlowSlidingTabLayout_tl_textUnSelectStyle, -1);

            selectedTypeface = getTypeface(textBold);
            unselectedTypeface = getTypeface(textUnBold);

            ta.recycle();
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != wm) {
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            if (null != display) {
                display.getSize(point);
                // Widens tabs so that seven fill the screen width: on a 1080 px screen with no
                // padding and tabPadding 0, (1080 - 0) / 7 - 0 = 154, which replaces a smaller
                // tabWidth such as 50 dp.
                int newWidth = (point.x - getPaddingLeft() - getPaddingRight()) / 7 - tabPadding;
                if (newWidth > tabWidth) {
                    tabWidth = newWidth;
                }
            }
        }

        //准备画笔
        indicatorRect = new Rect();
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //页面切换监听器
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                updateIndicatorOffset(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * These setters only store the value; it shows on the next draw or title restyle, because none
     * of them invalidates the view.
     */
    public void setIndicatorRound(boolean indicatorRound) {
        this.indicatorRound = indicatorRound;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    public void setTextUnselectedColor(int textUnselectedColor) {
        this.textUnselectedColor = textUnselectedColor;
    }

    public void setSelectedTypeFace(Typeface selectedTypeface) {
        this.selectedTypeface = selectedTypeface;
    }

    /**
     * Flow layout: each visible child is placed after the previous one, and a new row starts when
     * it no longer fits. Its bounds go into a Location tag that onLayout needs. Example: width
     * 300, no padding, tabPadding 10, children 100 px wide. Tabs land at 0–100 and 110–210. The
     * third needs 100 but only 80 is left, so it wraps to a new row at left 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Rows start below an offset equal to the indicator height, and each wrap adds the tallest
        // child of the row just finished.
        int preHeight = indicatorHeight;
        int count = getChildCount();
        //Tab左上开始坐标
        int tempLeft = getPaddingLeft();
        int tempTop = getPaddingTop();

        //当前行已占用的宽度
        int rowWidth = 0;
        int maxHeight = 0;
        int maxRight = 0;
        //测量每个子View的宽，对间距超出的
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            // tabPadding is added as a gap after each tab. It is left out of the stored right edge
            // and out of the fit check, so the last tab in a row needs no trailing gap.
            int childMeasureWidth = child.getMeasuredWidth() + tabPadding;
            int childMeasureHeight = child.getMeasuredHeight();

            if (null != layoutParams && layoutParams instanceof ViewGroup.MarginLayoutParams) {

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                childMeasureWidth += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
                childMeasureHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }

            //超出换行
            if (widthSpecSize - getPaddingLeft() - getPaddingRight() - rowWidth < childMeasureWidth - tabPadding) {

                // Records the widest finished row without its trailing gap, which is used for the
                // wrap_content width.
                maxRight = Math.max(rowWidth - tabPadding, maxRight);
                preHeight = preHeight + maxHeight;
                child.setTag(new Location(tempLeft, tempTop + preHeight, childMeasureWidth + tempLeft - tabPadding, child.getMeasuredHeight() + preHeight + tempTop));

                maxHeight = childMeasureHeight;
                rowWidth = childMeasureWidth;
            } else {  //不超出累积处理

                child.setTag(new Location(rowWidth + tempLeft, tempTop + preHeight, rowWidth + childMeasureWidth - tabPadding + tempLeft, child.getMeasuredHeight() + preHeight + tempTop));

                maxHeight = Math.max(maxHeight, childMeasureHeight);
                rowWidth = rowWidth + childMeasureWidth;
            }
        }

        //wrap_content
        int wrapRight = Math.max(maxRight, rowWidth) +
                getPaddingLeft() + getPaddingRight();

        int wrapHeight = heightSpecSize + (getPaddingTop() + getPaddingBottom());

        int parentWrapHeight = preHeight + maxHeight + (getPaddingTop() + getPaddingBottom());

        //当widthSpecMode为MeasureSpec.EXACTLY，说明是match_parent或者是一个精确值，按原来的宽；
        //否则说明是warp_content，宽度为之前计算的宽
        int width = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : wrapRight;

        int height = heightSpecMode == MeasureSpec.EXACTLY ? wrapHeight : parentWrapHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * Changes the indicator thickness used by updateIndicatorRect, then schedules a redraw from
     * any thread.
     */
    public void setTabHeight(int height) {
        indicatorHeight = height;
        postInvalidate();
    }

    public void setTabWidth(int width) {
        indicatorWidth = width;
        postInvalidate();
    }

    /**
     * Positions come only from the Location tags set in onMeasure, so every visible child must
     * have been measured here first; a different tag type would fail the cast.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);

            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            Location location = (Location) childView.getTag();
            childView.layout(location.left, location.top, location.right, location.bottom);
        }
    }

    /**
     * In release builds nothing is drawn, so the indicator and its rounded ends appear only in
     * other builds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(BuildExtKt.isReleaseBuild()){
            return;
        }
        indicatorPaint.setColor(indicatorColor);
        updateIndicatorRect();
        canvas.drawRect(indicatorRect, indicatorPaint);
        // Circles with a radius of half the indicator height, centred on each end and
        // bottom-aligned with the bar, give it round caps.
        if (indicatorRound) {
            float circleR = indicatorHeight * 0.5f;
            canvas.drawCircle(indicatorRect.left, indicatorRect.bottom - circleR, circleR, indicatorPaint);
            canvas.drawCircle(indicatorRect.right, indicatorRect.bottom - circleR, circleR, indicatorPaint);
        }
    }

    /**
     * set ViewPager
     *
     * @param vp      ViewPager
     */
    public void setViewPager(ViewPager vp) {
        // The adapter is needed to count and title the tabs, so a missing pager or adapter throws
        // before any state changes.
        if (null == vp || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }

        this.viewPager = vp;

        // Removing the listener first keeps repeated calls from registering it twice on the same
        // pager.
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);

        populateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.onTabSelectListener = listener;
    }

    /**
     * Needs setViewPager to have run first, since it moves the pager directly without animation.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        this.viewPager.setCurrentItem(currentTab, false);
    }

    /**
     * Read in addTab, so it must be set before populateTabs or setViewPager to affect tab widths.
     */
    public void setTabWrapContent(boolean tabWrapContent) {
        this.tabWrapContent = tabWrapContent;
    }

    /**
     * 动态添加标题
     */
    public void addTab(final int position, String title) {

        //构造TabView布局
        final TextView tabView = createTabView(title);

        // A tap on another page's tab switches the pager without animation and reports
        // onTabSelect. A tap on the tab already showing reports onTabReselect instead.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() != position) {
                    viewPager.setCurrentItem(position, false);
                    setCurrentTab(position);
                    invalidate();
                    if (null != onTabSelectListener) {
                        onTabSelectListener.onTabSelect(position);
                    }
                } else {
                    if (null != onTabSelectListener) {
                        onTabSelectListener.onTabReselect(position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Wrap-content tabs size to their text; otherwise every tab gets tabWidth. Both use
        // tabHeight. In release builds, the added top margin is counted in the row height by
        // onMeasure.
        if (this.tabWrapContent) {
            ViewGroup.MarginLayoutParams llp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight);
            if(BuildExtKt.isReleaseBuild()){
                llp.setMargins(0, UIUtil.dp2px(SLIDER_TOUCH_MARGIN), 0, 0);
            }
            addView(tabView, position, llp);

        } else {
            ViewGroup.MarginLayoutParams llp = new ViewGroup.MarginLayoutParams(tabWidth, tabHeight);
            if(BuildExtKt.isReleaseBuild()){
                llp.setMargins(0,UIUtil.dp2px(SLIDER_TOUCH_MARGIN),0,0);
            }
            addView(tabView, position, llp);
        }
    }

    /**
     * Turns taps on the tabs on or off (a disabled tab ignores clicks).
     */
    public void setTabsEnabled(boolean enabled) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Snaps the indicator back onto currentTab by clearing any scroll offset left from a partial
     * page swipe.
     */
    public void scrollToCurrentTab() {
        updateIndicatorOffset(currentTab, 0f);
    }

    public int getTabCurrentPos() {
        return currentTab;
    }

    /**
     * 添加标题
     */
    public void populateTabs() {
        //清除
        this.removeAllViews();
        // Every existing child is removed first, so tabs are rebuilt from scratch, one per page,
        // in adapter order; a null title becomes an empty label.
        this.tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            addTab(i, null == title ? "" : title.toString());
        }

        updateTabStyles();
    }

    /**
     * Converts the page's scroll fraction into a horizontal pixel shift of the indicator; offset
     * 0.5 on a 154 px wide tab gives 77 px. It does nothing before tabs exist or when the position
     * has no child.
     */
    private void updateIndicatorOffset(int postion, float offset) {
        if (tabCount <= 0) {
            return;
        }
        currentTab = postion;
        View currentTabView = getChildAt(postion);

        if (null == currentTabView) {
            return;
        }

        int r = (int) (offset * currentTabView.getWidth());

        scrollOffset = r;
        if (postion >= 0 || r > 0) {
            invalidate();
        }
    }

    /**
     * [更新tab样式]
     */
    private void updateTabStyles() {
        // Applies the full style to each title: colour, typeface, pixel text size and side
        // padding. In release builds it also sets the selected background and fake bold. It runs
        // once after the tabs are built.
        for (int i = 0; i < tabCount; i++) {
            View v = getChildAt(i);
            TextView tv_tab_title = v.findViewById(R.id.tv_tab_title);
            if (null != tv_tab_title) {
                if (i == currentTab) {
                    tv_tab_title.setTextColor(textSelectedColor);
                    tv_tab_title.setTypeface(selectedTypeface);
                    if(BuildExtKt.isReleaseBuild()){
                        tv_tab_title.setBackgroundResource(com.dordero.asia.fareast.common.R.drawable.common_flow_tv_bg);
                        tv_tab_title.getPaint().setFakeBoldText(true);
                    }
                } else {
                    tv_tab_title.setTextColor(textUnselectedColor);
                    tv_tab_title.setTypeface(unselectedTypeface);
                    if(BuildExtKt.isReleaseBuild()){
                        tv_tab_title.setBackgroundResource(0);
                        tv_tab_title.getPaint().setFakeBoldText(false);
                    }
                }
                tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv_tab_title.setPadding(tabPadding, 0, tabPadding, 0);
            }
        }
        invalidate();
    }

    /**
     * A lighter restyle run on each page selection. Size and padding stay as set earlier, and only
     * colour, typeface and, in release builds, the background change.
     */
    private void updateTabSelection(int position) {
        for (int i = 0; i < tabCount; ++i) {
            View tabView = getChildAt(i);
            final boolean isSelect = i == position;
            TextView tv_tab_title = tabView.findViewById(R.id.tv_tab_title);
            if (null != tv_tab_title) {
                if (isSelect) {
                    tv_tab_title.setTextColor(textSelectedColor);
                    tv_tab_title.setTypeface(selectedTypeface);
                    if(BuildExtKt.isReleaseBuild()){
                        tv_tab_title.setBackgroundResource(com.dordero.asia.fareast.common.R.drawable.common_flow_tv_bg);
                    }
                } else {
                    tv_tab_title.setTextColor(textUnselectedColor);
                    tv_tab_title.setTypeface(unselectedTypeface);
                    if(BuildExtKt.isReleaseBuild()){
                        tv_tab_title.setBackgroundResource(0);
                    }
                }
            }
        }
    }

    /**
     * Release builds inflate a different title layout. Each new tab starts in the unselected style
     * until it is restyled.
     */
    private TextView createTabView(String text) {
        TextView tv_tab_title;
        if (BuildExtKt.isReleaseBuild()) {
            tv_tab_title = (TextView) View.inflate(context, com.dordero.asia.fareast.common.R.layout.common_en_view_tab_title, null);
        } else {
            tv_tab_title = (TextView) View.inflate(context, R.layout.view_tab_title, null);
        }
        tv_tab_title.setText(text);
        tv_tab_title.setTextColor(textUnselectedColor);
        tv_tab_title.setTextSize(textSize);
        tv_tab_title.setTypeface(unselectedTypeface);
        return tv_tab_title;
    }

    /**
     * Needs the current tab to have a Location tag, so nothing changes before the first measure.
     * The rect keeps its previous bounds in that case.
     */
    private void updateIndicatorRect() {
        View currentTabView = getChildAt(currentTab);
        if (null == currentTabView) {
            return;
        }
        Object tag = currentTabView.getTag();
        if (null == tag) {
            return;
        }
        Location location = (Location) currentTabView.getTag();
        // Centres the bar horizontally within tabWidth: tabWidth 154 and indicatorWidth 60 give a
        // 47 px inset on each side. A negative inset, when the bar is wider than the tab, is
        // clamped to 0.
        int margin = (tabWidth - indicatorWidth) / 2;
        if (margin < 0) {
            margin = 0;
        }
        //Tab高度的一半 加上 字体高度的一半 加上标题和Indicator的Margin
        int t = location.top + tabHeight / 2 + textSize / 2 + dp2px(SLIDER_TOUCH_MARGIN);
        int b = t + indicatorHeight;
        int l = location.left + margin;
        int r = location.right - margin;

        if (scrollOffset != 0) {
            l += scrollOffset;
            r += scrollOffset;
        }

        indicatorRect.set(l, t, r, b);
    }


    /**
     * The + 0.5 rounds before the int cast truncates: 1.5 dp at density 2.75 is 4.125 + 0.5, which
     * truncates to 4.
     */
    protected int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses scaledDensity, so the result follows the user's font-size setting as well as screen
     * density.
     */
    protected int sp2px(float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Unknown codes fall through to default, which shares case 1 and returns normal.
     */
    private Typeface getTypeface(int type) {
        switch (type) {
            default:
            case 1:
                return Typeface.defaultFromStyle(Typeface.NORMAL);
            case 2:
                return Typeface.defaultFromStyle(Typeface.BOLD);
            case 3:
                return Typeface.defaultFromStyle(Typeface.ITALIC);
        }
    }

    /**
     * 子view坐标抽象
     */
    private class Location {
        /**
         * Absolute pixel bounds in this layout's coordinates, set during onMeasure and passed
         * as-is to View.layout.
         */
        public int left;
        public int top;
        public int right;
        public int bottom;

        Location(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
