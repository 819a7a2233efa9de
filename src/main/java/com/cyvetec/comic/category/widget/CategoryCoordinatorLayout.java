/*
 * Hosts a collapsing category page made of an app bar with an inline tab-and-filter bar, a view
 * pager, an overlay header, and an overlay copy of the tab bar that can slide in over the content.
 * Most setters write the same value into both tab bars so the inline and overlay copies stay in
 * step; a few touch only one of them. An app-bar offset listener, attached from a posted runnable,
 * shows or hides the overlay header as the bar collapses. The same listener reports to the Action
 * callback whether the bar is fully expanded. unregisterOffsetListener detaches that listener.
 */
package com.cyvetec.comic.category.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.asia.fareast.common.ui.view.CustomScrollViewPager;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.comic.util.SafelyViewHelper;
import com.cyvetec.library.businessbase.ui.AbstractKKFragmentPagerAdapter;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.ui.OnTabSelectListener;
import com.cyvetec.library.ui.view.BaseCoordinatorLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class CategoryCoordinatorLayout extends BaseCoordinatorLayout {

    private CategoryOverlayHeader overlayHeader;
    private AppBarLayout appBarLayout;

    private CategoryTabLayout tabLayout;
    private CustomScrollViewPager viewPager;

    private CategoryTabLayout overlayTabLayout;
    /**
     * True only when the app-bar offset is 0, meaning fully expanded; it is rewritten on each
     * offset change that has a positive scroll range.
     */
    private boolean atTop;
    /**
     * Receives overlay-header taps and at-top reports. It may be null, in which case both are
     * ignored.
     */
    private Action action;
    /**
     * Built on the first animated show and reused for every later show.
     */
    private AnimatorSet overlayAnimator;

    public CategoryCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int layoutId() {
        return R.layout.category_coordinator_layout;
    }

    @Override
    protected void findViews() {
        overlayHeader = findViewById(R.id.overlay_header);
        appBarLayout = findViewById(R.id.appbar_layout);

        tabLayout = findViewById(R.id.category_tab_layout);
        viewPager = findViewById(R.id.category_viewpager);

        overlayTabLayout = findViewById(R.id.overlay_tab_layout);
        View viewDivider = findViewById(R.id.view_divider);
        // When the service is enabled, the divider is painted opaque white.
        if (BuildConfigServiceUtil.isServiceEnabled()) {
            viewDivider.setBackgroundColor(0xFFFFFFFF);
        }

    }

    @Override
    protected void setAttrs(AttributeSet attrs){
        tabLayout.applyTheme();
        overlayTabLayout.applyTheme();

        // Posted to the app bar's queue, so draggability and the offset listener take effect only
        // after this call returns. Offset changes before the runnable runs are not seen.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                UIUtil.setAppBarDraggable(appBarLayout, true);
                appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
            }
        });

        overlayHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                if (action != null) {
                    action.onOverlayClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * Expands or collapses the app bar holding the inline tab bar.
     */
    public void setAppBarExpanded(boolean expanded) {
        appBarLayout.setExpanded(expanded);
    }

    public final CategoryTabLayout getTabLayout() {
        return tabLayout;
    }

    public final CustomScrollViewPager getViewPager() {
        return viewPager;
    }

    public void setLabel1Text(String text) {
        overlayHeader.setLabel1Text(text);
    }

    public void setLabel2Text(String text) {
        overlayHeader.setLabel2Text(text);
    }

    public void setLabel3Text(String text) {
        overlayHeader.setLabel3Text(text);
    }

    public void setLabel4Text(String text) {
        overlayHeader.setLabel4Text(text);
    }

    public final void setTabLayoutVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the inner tab row keeps its space in the layout
        // while hidden.
        tabLayout.getTabLayout().setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setOverlayHeaderVisible(boolean visible) {
        // When the service is enabled, the header is forced invisible whatever the argument, so
        // the offset listener can never show it.
        if(BuildConfigServiceUtil.isServiceEnabled()){
            UIUtil.setVisibility(overlayHeader, INVISIBLE);
            return;
        }
        UIUtil.setVisibility(overlayHeader, visible ? VISIBLE : INVISIBLE);
    }

    public final void setOverlayTabVisible(boolean visible) {
        // Showing animates, but hiding is immediate, with no reverse animation.
        if (visible) {
            showOverlayTabAnimated();
        } else {
            UIUtil.setVisibility(overlayTabLayout, INVISIBLE);
        }
    }

    public final boolean isOverlayTabVisible() {
        return overlayTabLayout.getVisibility() == VISIBLE;
    }

    public final void setTabsEnabled(boolean enabled) {
        tabLayout.getTabLayout().setTabsEnabled(enabled);
        overlayTabLayout.getTabLayout().setTabsEnabled(enabled);
    }

    public final void setOnFilterClickListener(FilterContainerView.FilterClickListener listener) {
        tabLayout.getFilterContainer().setOnFilterClickListener(listener);
        overlayTabLayout.getFilterContainer().setOnFilterClickListener(listener);
    }

    public final void setCategoryOrder(int categoryId) {
        tabLayout.getFilterContainer().setCategoryOrder(categoryId);
        overlayTabLayout.getFilterContainer().setCategoryOrder(categoryId);
    }

    public final void setAdapter(AbstractKKFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public final void bindViewPager() {
        tabLayout.getTabLayout().setViewPager(viewPager);
        overlayTabLayout.getTabLayout().setViewPager(viewPager);
    }

    public final void setOnTabSelectListener(OnTabSelectListener listener) {
        tabLayout.getTabLayout().setOnTabSelectListener(listener);
        overlayTabLayout.getTabLayout().setOnTabSelectListener(listener);
    }

    public final void setCurrentTab(int currentTab) {
        tabLayout.getTabLayout().setCurrentTab(currentTab);
        overlayTabLayout.getTabLayout().setCurrentTab(currentTab);
    }

    public final void notifyTabsChanged() {
        tabLayout.getTabLayout().scrollToCurrentTab();
        overlayTabLayout.getTabLayout().scrollToCurrentTab();
    }

    public final void clearFilters() {
        tabLayout.getFilterContainer().clearFilters();
        overlayTabLayout.getFilterContainer().clearFilters();
    }

    public final void setFilters(List<List<FilterContainerView.Filter>> filters) {
        tabLayout.getFilterContainer().setFilters(filters);
        overlayTabLayout.getFilterContainer().setFilters(filters);
    }

    /**
     * Only the inline bar's row selection changes here; setOverlayFilterSelected does the same for
     * the overlay bar alone.
     */
    public void setTopFilterSelected(int categoryId, int filterId) {
        tabLayout.getFilterContainer().selectRowFilter(categoryId, filterId);
    }

    public void setOverlayFilterSelected(int categoryId, int filterId) {
        overlayTabLayout.getFilterContainer().selectRowFilter(categoryId, filterId);
    }

    //选择了过滤条件，顶部tab同步更新
    public void updateTopFilter(int categoryId, int filterId) {
        tabLayout.getFilterContainer().selectFilter(categoryId, filterId);
    }

    //删除了过滤条件，还原显示的label
    public void applyOverlayFilter(FilterContainerView.Filter filter) {
        FilterContainerView overlayFilterContainer = overlayTabLayout.getFilterContainer();
        overlayFilterContainer.removeSelectedFilter(filter);

        // After removal, category 0 resets label 2 and category 1 resets label 3 to the name at
        // filter index 0 of that category. Any other category leaves the labels unchanged.
        if (filter.categoryId == 0) {
            String text = overlayFilterContainer.getFilterName(filter.categoryId, 0);
            setLabel2Text(text);
        } else if (filter.categoryId == 1) {
            String text = overlayFilterContainer.getFilterName(filter.categoryId, 0);
            setLabel3Text(text);
        }
    }

    public void setTopFilterPosition(int categoryId) {
        tabLayout.getFilterContainer().updateOrder(categoryId, false);
    }

    public void setOverlayFilterPosition(int categoryId) {
        overlayTabLayout.getFilterContainer().updateOrder(categoryId,false);
    }

    public final void resetTabs() {
        tabLayout.getTabLayout().populateTabs();
        overlayTabLayout.getTabLayout().populateTabs();
    }

    public final void expandAppBar(boolean animate) {
        appBarLayout.setExpanded(true, animate);
    }

    public void setCanScroll(boolean canScroll) {
        UIUtil.setAppBarCanScroll(appBarLayout, canScroll);
    }

    private void showOverlayTabAnimated() {
        // A show request while the animation is running is ignored rather than restarting it.
        if (overlayAnimator != null && overlayAnimator.isRunning()) return;

        if (overlayAnimator == null) {
            overlayAnimator = new AnimatorSet();
            // The start offset uses the overlay bar's height at the moment the animator is first
            // built, and later shows reuse that value. If the height was 0 then, only the alpha
            // animates.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(overlayTabLayout, "translationY", -overlayTabLayout.getHeight(), 0);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(overlayTabLayout, "alpha", 0, 1);
            overlayAnimator.play(translationY).with(alpha);
            overlayAnimator.setDuration(300);
            overlayAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    overlayTabLayout.getFilterContainer().collapseFilters();
                    overlayTabLayout.getFilterContainer().setFilterVisible(false);
                    overlayTabLayout.setVisibility(VISIBLE);
                }
            });
        }
        overlayAnimator.start();
    }

    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset runs from 0 when expanded to minus the total scroll range when fully
            // collapsed, so retain is the distance still left to collapse. For example, a range of
            // 600 at offset -450 leaves 150.
            int scrollRange = appBarLayout.getTotalScrollRange();
            if (LogUtil.debugEnabled) {
                LogUtil.log("CategoryCoordinatorLayout", "onOffsetChanged, verticalOffset: ", verticalOffset, ", scrollRange: ", scrollRange);
            }

            // With no scroll range, nothing is shown, hidden or reported, including the at-top
            // state.
            if (scrollRange <= 0) return;

            int retain = scrollRange + verticalOffset;
            if (LogUtil.debugEnabled) {
                LogUtil.log("CategoryCoordinatorLayout", "onOffsetChanged, retain: ", retain, ", height: ", overlayHeader.getHeight());
            }

            // The header shows while retain is from 0 up to, but not including, three header heights.
            // For example, with range 600 and header 50, height is 150 and the header shows for
            // retain 0 to below 150. Outside release builds its alpha is 1 at retain 0 and 0.5 at retain
            // 75.
            int height = 3 * overlayHeader.getHeight();
            if (retain >= 0 && retain < height) {
                setOverlayHeaderVisible(true);

                if (!BuildExtKt.isReleaseBuild()) {
                    SafelyViewHelper.setAlpha(overlayHeader, 1.0f - retain * 1.0f / height);
                }
            } else {
                setOverlayHeaderVisible(false);
            }

            // Reported on every qualifying offset change, not just when the value flips, so
            // receivers can get the same value repeatedly.
            atTop = (verticalOffset == 0);
            if (action != null) {
                action.onAtTopChanged(atTop);
            }
        }
    };

    /**
     * Callback for the host. onOverlayClick fires on overlay-header taps, and onAtTopChanged fires
     * from the offset listener.
     */
    public interface Action {

        void onOverlayClick();

        void onAtTopChanged(boolean atTop);
    }

    public void unregisterOffsetListener() {
        // Only the listener added in setAttrs is removed. If this runs before that posted
        // runnable, the runnable still adds the listener afterwards.
        appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
    }

    public void refreshFilters() {
        // Collapses only the inline bar's filters. The overlay's filters are collapsed each time
        // its show animation starts.
        tabLayout.getFilterContainer().collapseFilters();
    }
}
