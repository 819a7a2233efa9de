/*
 * Builds one horizontally scrolling row of filter labels with thin dividers between them.
 * bindFilters stamps each Filter with the row id and its position and tags each label with its
 * Filter, which is how selectItem later finds the labels again. A label click restyles the row
 * through selectItem and then tells the listener. The two color ids are static so
 * FilterContainerView can reuse them.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

/**
 * 一个筛选行
 */
public class FilterScrollerView extends HorizontalScrollView {
    /**
     * Row index given by bindFilters and written into each Filter.
     */
    private int categoryId;
    private LinearLayout container;
    /**
     * The list given to bindFilters; selectItem writes selected flags into it.
     */
    private List<FilterContainerView.Filter> filters;
    private FilterContainerView.FilterClickListener clickListener;
    private int minItemWidth;
    private int dividerWidth;
    private int dividerHeight;
    /**
     * Color resource ids also used by FilterContainerView for its sort buttons.
     */
    public static final int selectedTextColor = R.color.color_333333;
    public static final int unselectedTextColor = R.color.color_666666;

    public FilterScrollerView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_filter_scroller_item, this);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Labels and dividers go into this inner LinearLayout, the scroll view's content.
        container = (LinearLayout) findViewById(R.id.filter_scroller_container);
        minItemWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.filter_scroller_item_min_w);
        // Dividers are 1dp wide and 12dp tall.
        dividerWidth = UIUtil.dp2px(getContext(), 1F);
        dividerHeight = UIUtil.dp2px(getContext(), 12F);
    }

    public void bindFilters(int categoryId, List<FilterContainerView.Filter> filters) {
        this.categoryId = categoryId;
        container.removeAllViews();
        // A null list leaves the row empty and keeps whatever filters reference was stored before.
        if (filters == null) {
            return;
        }
        this.filters = filters;
        for (int i = 0; i < filters.size(); i++) {
            FilterContainerView.Filter filter = filters.get(i);
            // These stamps are what removeSelectedFilter later uses to find this row.
            filter.categoryId = this.categoryId;
            filter.index = i;
            // Only the last item skips its divider, so 4 filters give 4 labels and 3 dividers.
            addFilterItem(this.categoryId, i, filter, i == filters.size() - 1);
        }
    }

    private void addFilterItem(final int categoryId, final int index, final FilterContainerView.Filter filter, boolean isTail) {
        TextView item = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        item.setText(filter.name);
        item.setTextSize(13F);
        item.setMinWidth(minItemWidth);
        item.setGravity(Gravity.CENTER);
        item.setPadding(ResourcesUtils.dpToPx(10), 0, ResourcesUtils.dpToPx(10), 0);
        item.setIncludeFontPadding(false);
        // The starting style follows the Filter's selected flag.
        item.setTextColor(UIUtil.getColor(filter.selected ? selectedTextColor : unselectedTextColor));
        item.getPaint().setFakeBoldText(filter.selected);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                // Selection and restyling happen before the listener is told, so it sees the
                // updated flags.
                selectItem(index);
                if (clickListener != null) {
                    clickListener.onFilterSelected(categoryId, index, filter);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
        // 设置每个过滤的组信息
        item.setTag(filter);
        // The Filter tag is the key selectItem passes to findViewWithTag.
        container.addView(item, params);
        if (!isTail) {
            View divider = new View(getContext());
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    dividerWidth,
                    dividerHeight);
            dividerParams.gravity = Gravity.CENTER_VERTICAL;
            divider.setBackgroundResource(R.drawable.shape_category_order_line);
            container.addView(divider, dividerParams);
        }
    }

    public void selectItem(int index) {
        // An index at or past the end does nothing; a negative index clears every item.
        if (filters == null || filters.size() <= index) {
            return;
        }
        for (int i = 0; i < filters.size(); i++) {
            FilterContainerView.Filter filter = filters.get(i);
            filter.selected = i == index;
            // Each label is found by its Filter tag and restyled; the listener is not called.
            TextView view = (TextView) container.findViewWithTag(filter);
            view.setTextColor(UIUtil.getColor(filter.selected ? selectedTextColor : unselectedTextColor));
            view.getPaint().setFakeBoldText(filter.selected);
        }
    }

    public void setOnFilterClickListener(FilterContainerView.FilterClickListener listener) {
        // FilterContainerView sets a listener here that forwards only onFilterSelected.
        this.clickListener = listener;
    }
}
