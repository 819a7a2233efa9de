/*
 * Shows a list header with a row of sort buttons, a fold/expand button and a stack of
 * FilterScrollerView rows, and reports choices to one FilterClickListener. Sort clicks go through
 * updateOrder, which colors and bolds the button whose tag equals the order code and then notifies
 * the listener. setFilters builds one row per inner list and keeps those lists, so the rows and
 * this view change the same Filter objects. Row clicks come back through selectFilter and
 * refreshSelectedFilters into a strip of removable chips. selectedVisible decides whether the
 * chips or the rows are in use, and expandFilters does nothing until collapseFilters has cleared
 * that flag.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.app.animation.AnimatorUtils;
import com.cyvetec.comic.util.BuildConfigServiceUtil;
import com.cyvetec.library.base.utils.CollectionUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.homefind.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class FilterContainerView extends LinearLayout implements View.OnClickListener {
    /**
     * The bound fields below are filled by ButterKnife.bind in initView through
     * FilterContainerView_ViewBinding; they are null before that call and after unbind.
     */
    @BindView(R.id.filter_container_ll)
    LinearLayout mContainer;
    @BindView(R.id.filter_sel_container)
    LinearLayout mSelFilterContainer;
    @BindView(R.id.order_all)
    TextView mOrderAll;
    @BindView(R.id.order_hot)
    TextView mOrderHot;
    @BindView(R.id.order_popularity)
    TextView mOrderPopularity;
    @BindView(R.id.order_hot_line)
    View mHotDivider;
    @BindView(R.id.order_new)
    TextView mOrderNew;
    @BindView(R.id.filter_btn)
    TextView mFilterTv;
    @BindView(R.id.abroad_order_new)
    TextView mAbroadOrderNew;
    @BindView(R.id.abroad_order_all_line)
    View mAbroadOrderAllLine;
    @BindView(R.id.abroad_order_follow)
    TextView mAbroadOrderFollow;
    @BindView(R.id.abroad_order_sort)
    LinearLayout abroadOrderSort;
    @BindView(R.id.order_sort)
    LinearLayout orderSort;
    /**
     * 有多个过滤栏
     */
    private List<List<Filter>> filterLists = new ArrayList<>();
    /**
     * 点击回调接口
     */
    private FilterClickListener clickListener;
    /**
     * 选择后的文字颜色
     */
    private int selectedColor;
    /**
     * 未选择后的文字颜色
     */
    private int unselectedColor;
    /**
     * 当前排序
     */
    private int categoryOrder;
    /**
     * 每条过滤栏的高度
     */
    private int lineHeight;
    /**
     * True while the chip strip is in use instead of the rows. refreshSelectedFilters does nothing
     * while it is false, and expandFilters returns at once while it is true.
     */
    private boolean selectedVisible = true;

    public FilterContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilterContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Picks the release or default layout, binds the views, then wires the six sort buttons and
     * the filter button to onClick. Each sort button's tag holds the order code that
     * isOrderSelected compares against, so the tags must be set before the first updateOrder call.
     */
    private void initView(Context context) {
        if (BuildExtKt.isReleaseBuild()) {
            inflate(context, R.layout.view_filter_container_en, this);
        } else {
            inflate(context, R.layout.view_filter_container, this);
        }
        ButterKnife.bind(this, this);
        setOrientation(VERTICAL);
        mOrderAll.setOnClickListener(this);
        mOrderHot.setOnClickListener(this);
        mOrderPopularity.setOnClickListener(this);
        mOrderNew.setOnClickListener(this);
        mFilterTv.setOnClickListener(this);
        mAbroadOrderNew.setOnClickListener(this);
        mAbroadOrderFollow.setOnClickListener(this);

        mOrderAll.setTag(1);
        mOrderHot.setTag(2);
        mOrderPopularity.setTag(4);
        mOrderNew.setTag(3);
        mAbroadOrderNew.setTag(5);
        mAbroadOrderFollow.setTag(6);

        selectedColor = UIUtil.getColor(FilterScrollerView.selectedTextColor);
        unselectedColor = UIUtil.getColor(FilterScrollerView.unselectedTextColor);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.category_filter_line_h);
        // categoryOrder is still 0 here, which matches no tag, so every sort button starts
        // unselected; no listener is set yet, so nothing is notified.
        updateOrder(categoryOrder, false);
        // With the service flag on, the alternate sort bar replaces the default one; setFilters
        // also adds no rows in this mode.
        if (BuildConfigServiceUtil.isServiceEnabled()) {
            abroadOrderSort.setVisibility(View.VISIBLE);
            orderSort.setVisibility(View.GONE);
        }
        // Release builds hide the divider line and give the first alternate sort button a 16dp
        // start margin.
        if (BuildExtKt.isReleaseBuild()) {
            mAbroadOrderAllLine.setVisibility(View.INVISIBLE);
            ((LayoutParams) mAbroadOrderNew.getLayoutParams()).setMarginStart(UIUtil.dp2px(16F));
        }
    }

    /**
     * Maps each sort button id to its order code and applies it with notification. For the filter
     * button, a GONE rows container leads to collapseFilters plus onFilterToggled(true, height);
     * otherwise expandFilters runs and reports onFilterToggled(false, height) itself. Tracking
     * calls wrap all handling.
     */
    @Override
    public void onClick(View v) {
        TrackAspect.updateLastVisibleTrackContext(v);
        int id = v.getId();
        if (id == R.id.order_all) {
            updateOrder(1, true);
        } else if (id == R.id.order_hot) {
            updateOrder(2, true);
        } else if (id == R.id.order_popularity) {
            updateOrder(4, true);
        } else if (id == R.id.order_new) {
            updateOrder(3, true);
        } else if (id == R.id.abroad_order_new) {
            updateOrder(5, true);
        } else if (id == R.id.abroad_order_follow) {
            updateOrder(6, true);
        } else if (id == R.id.filter_btn) {
            if (mContainer.getVisibility() == View.GONE) {
                collapseFilters();
                if (clickListener != null) {
                    clickListener.onFilterToggled(true, getContainerHeight());
                }
            } else {
                expandFilters();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        TrackAspect.trackViewClick(v);
    }

    /**
     * true shows the down arrow with the expand label, false the up arrow with the fold label;
     * expandFilters passes true and collapseFilters false.
     */
    private void updateFilterButton(boolean expand) {
        if (expand) {
            mFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_down, 0);
            mFilterTv.setText(R.string.action_expand);
        } else {
            mFilterTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_filter_up, 0);
            mFilterTv.setText(R.string.action_fold);
        }
    }

    /**
     * 收起过滤栏，显示已选的筛选项
     */
    public void expandFilters() {
        // The flag is set before refreshSelectedFilters, which would return at once while it is
        // false. The rows container goes through AnimatorUtils.collapse and the listener gets the
        // current rows height.
        if (selectedVisible) {
            return;
        }
        selectedVisible = true;
        AnimatorUtils.collapse(mContainer, true);
        updateFilterButton(true);

        refreshSelectedFilters();
        if (clickListener != null) {
            clickListener.onFilterToggled(false, getContainerHeight());
        }
    }

    private int getContainerHeight() {
        // Row count times the fixed line height, e.g. 3 rows with a 40px lineHeight give 120px; 0
        // when setFilters added no rows.
        return mContainer.getChildCount() * lineHeight;
    }

    /**
     * 设置排序条件
     */
    public void setCategoryOrder(int order) {
        // Applies the order without notifying, except that updateOrder forces notification when it
        // remaps order 1 in service mode.
        categoryOrder = order;
        updateOrder(order, false);
    }

    /**
     * 返回选择的筛选列表
     */
    public List<Filter> getSelectedFilters() {
        // Walks every row in order and collects each Filter whose selected flag is set, so results
        // are ordered by row, then by position; empty when no rows are stored.
        List<Filter> filters = new ArrayList<>();

        for (List<Filter> list : filterLists) {
            for (Filter filter : list) {
                if (filter.selected) {
                    filters.add(filter);
                }
            }
        }
        return filters;
    }

    /**
     * 清除筛选记录
     */
    public void clearFilters() {
        // Clears the stored list in place; after setFilters this is the synchronized wrapper
        // around the caller's list, so the caller's outer list is emptied too. Row views in
        // mContainer are left untouched.
        filterLists.clear();
    }

    /**
     * 设置点击listener
     */
    public void setOnFilterClickListener(FilterClickListener listener) {
        // Only one listener is held; a later call replaces it and null stops all callbacks.
        this.clickListener = listener;
    }

    /**
     * 修改排序条件
     */
    public void updateOrder(int order, boolean notify) {
        // In service mode order code 1 becomes 5 and notification is forced, so even
        // setCategoryOrder(1) ends in onOrderSelected(5) when a listener is set.
        if (BuildConfigServiceUtil.isServiceEnabled() && order == 1) {
            order = 5;
            notify = true;
        }
        // Stored before styling, so categoryOrder holds the remapped value.
        categoryOrder = order;
        mOrderAll.setTextColor(isOrderSelected(mOrderAll, order) ? selectedColor : unselectedColor);
        // The hot button and its divider are made visible on every call, whatever the order.
        mOrderHot.setVisibility(View.VISIBLE);
        mHotDivider.setVisibility(View.VISIBLE);
        mOrderPopularity.setTextColor(isOrderSelected(mOrderPopularity, order) ? selectedColor : unselectedColor);
        mOrderPopularity.getPaint().setFakeBoldText(isOrderSelected(mOrderPopularity, order));
        mOrderHot.setTextColor(isOrderSelected(mOrderHot, order) ? selectedColor : unselectedColor);
        mOrderNew.setTextColor(isOrderSelected(mOrderNew, order) ? selectedColor : unselectedColor);
        mAbroadOrderNew.setTextColor(isOrderSelected(mAbroadOrderNew, order) ? selectedColor : unselectedColor);
        mAbroadOrderFollow.setTextColor(isOrderSelected(mAbroadOrderFollow, order) ? selectedColor : unselectedColor);
        // Release builds also put a background behind the selected alternate sort button and clear
        // it with resource 0 on the other one.
        if (BuildExtKt.isReleaseBuild()) {
            mAbroadOrderNew.setBackgroundResource(isOrderSelected(mAbroadOrderNew, order) ? R.drawable.bg_home_find_filter_ : 0);
            mAbroadOrderFollow.setBackgroundResource(isOrderSelected(mAbroadOrderFollow, order) ? R.drawable.bg_home_find_filter_ : 0);
        }
        mOrderAll.getPaint().setFakeBoldText(isOrderSelected(mOrderAll, order));
        mOrderHot.getPaint().setFakeBoldText(isOrderSelected(mOrderHot, order));
        mOrderNew.getPaint().setFakeBoldText(isOrderSelected(mOrderNew, order));
        mAbroadOrderNew.getPaint().setFakeBoldText(isOrderSelected(mAbroadOrderNew, order));
        mAbroadOrderFollow.getPaint().setFakeBoldText(isOrderSelected(mAbroadOrderFollow, order));
        // The listener gets the possibly remapped code.
        if (notify && clickListener != null) {
            clickListener.onOrderSelected(order);
        }
    }

    private boolean isOrderSelected(TextView view, int order) {
        // Unboxes the tag set in initView and compares by value; a view without an Integer tag
        // would throw here.
        return ((Integer) view.getTag()) == order;
    }

    /**
     * 绑定新的过滤栏
     */
    public void setFilters(List<List<Filter>> filters) {
        // Old rows and stored lists are dropped before the guard, so a null argument or service
        // mode leaves no rows and no stored filters.
        mContainer.removeAllViews();
        filterLists = new ArrayList<>();
        if (BuildConfigServiceUtil.isServiceEnabled() || filters == null) {
            return;
        }
        // The synchronized wrapper shares the caller's outer list, inner lists and Filter objects.
        // Row index i becomes the categoryId that selectFilter and getFilterName use.
        filterLists = Collections.synchronizedList(filters);
        for (int i = 0; i < filters.size(); i++) {
            addFilterRow(i, filters.get(i));
        }
    }

    private void addFilterRow(int categoryIndex, List<Filter> filters) {
        // The row keeps the same inner list, so its selectItem and this view's selectFilter mark
        // the same Filter objects. Only onFilterSelected is forwarded; the other callbacks are
        // left empty.
        FilterScrollerView item = new FilterScrollerView(getContext());
        item.bindFilters(categoryIndex, filters);
        item.setOnFilterClickListener(new FilterClickListener() {
            @Override
            public void onOrderSelected(int order) {

            }

            @Override
            public void onFilterSelected(int categoryId, int index, Filter info) {
                // The row has already restyled its labels; selectFilter repeats the flag update on
                // the stored list and rebuilds the chips before the outer listener hears of it.
                selectFilter(categoryId, index);
                if (clickListener != null) {
                    clickListener.onFilterSelected(categoryId, index, info);
                }
            }

            @Override
            public void onFilterRemoved(Filter info) {
            }

            @Override
            public void onFilterToggled(boolean isFolded, int height) {
            }
        });
        mContainer.addView(item);
    }

    /**
     * 选中某一过滤栏中的筛选项
     */
    public void selectFilter(int categoryId, int index) {
        // categoryId is the row index from setFilters; one past the end throws. Only the item at
        // index stays selected, e.g. index 2 in a 4-item row clears items 0, 1 and 3; an index
        // outside the row clears all of them.
        List<Filter> list = filterLists.get(categoryId);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).selected = (i == index);
        }
        refreshSelectedFilters();
    }

    /**
     * 单独手动设置筛选项
     */
    public void selectRowFilter(int rowIndex, int pos) {
        // Restyles the row through FilterScrollerView.selectItem, which updates the shared flags
        // but notifies no listener; a row index at or past the child count is ignored.
        if (mContainer.getChildCount() > rowIndex) {
            ((FilterScrollerView) mContainer.getChildAt(rowIndex)).selectItem(pos);
        }
    }

    /**
     * Rebuilds the chip strip from getSelectedFilters while chips are in use. Filters with count 1
     * or less get no chip. A chip click clears that filter and reports onFilterRemoved.
     */
    private void refreshSelectedFilters() {
        if (!selectedVisible) {
            return;
        }
        mSelFilterContainer.setVisibility(VISIBLE);
        mSelFilterContainer.removeAllViews();
        final List<Filter> filters = getSelectedFilters();
        for (final Filter filter : filters) {
            if (filter.count <= 1) {
                continue;
            }
            TextView selItem = (TextView) View.inflate(getContext(), R.layout.item_filter_sel, null);
            selItem.setText(filter.name);
            selItem.setTag(filter);
            selItem.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            // Chips wrap their text, fill the strip height, sit centered vertically and are spaced
            // 8.5dp apart on the right.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = UIUtil.dp2px(8.5F);
            params.gravity = Gravity.CENTER_VERTICAL;
            selItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackAspect.updateLastVisibleTrackContext(v);
                    // The rebuild that removes this chip runs later from a posted task, after this
                    // click handler returns.
                    removeSelectedFilter(filter);
                    if (clickListener != null) {
                        clickListener.onFilterRemoved(filter);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackAspect.trackViewClick(v);
                }
            });
            mSelFilterContainer.addView(selItem, params);
        }
    }

    /**
     * Clears the flag at once, then posts a chip rebuild and a reset of the filter's row to
     * position 0. The row comes from info.categoryId, which FilterScrollerView.bindFilters
     * stamped.
     */
    public void removeSelectedFilter(final Filter info) {
        info.selected = false;
        mSelFilterContainer.post(new Runnable() {
            @Override
            public void run() {
                refreshSelectedFilters();
                selectRowFilter(info.categoryId, 0);
            }
        });
    }

    /**
     * 设置过滤按钮的可见性
     */
    public void setFilterVisible(boolean visible) {
        // INVISIBLE keeps the hidden button's space in the header.
        mFilterTv.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 展开过滤栏，隐藏已选的筛选项
     */
    public void collapseFilters() {
        // No early return here, unlike expandFilters. Calls AnimatorUtils.expand on the rows
        // container with 0 and the full rows height, then hides the chips and clears
        // selectedVisible so refreshSelectedFilters stops rebuilding them.
        AnimatorUtils.expand(mContainer, 0, getContainerHeight());
        updateFilterButton(false);
        selectedVisible = false;
        mSelFilterContainer.setVisibility(GONE);
    }

    public String getFilterName(int categoryId, int position) {
        // categoryId picks the row and position the item; when the lookup gives null, the
        // localized "all" string is returned instead of a name.
        Filter filter = CollectionUtils.getOrNull(CollectionUtils.getOrNull(filterLists, categoryId), position);
        return filter == null ? UIUtil.getString(R.string.all) : filter.name;
    }

    /**
     * 选择变化回调
     */
    public interface FilterClickListener {
        /**
         * Receives the order code after updateOrder's remapping.
         */
        void onOrderSelected(int order);

        /**
         * categoryId is the row index and index the position within that row; info is the shared
         * Filter, already marked selected.
         */
        void onFilterSelected(int categoryId, int index, Filter info);

        /**
         * Called from a chip click after the Filter's selected flag is cleared but before the
         * posted chip rebuild runs.
         */
        void onFilterRemoved(Filter info);

        /**
         * onClick passes true when it calls collapseFilters and expandFilters passes false; height
         * is row count times lineHeight.
         */
        void onFilterToggled(boolean isFolded, int height);
    }

    /**
     * Mutable data shared by this view, its rows and the caller's lists. categoryId and index are
     * overwritten by FilterScrollerView.bindFilters, selected is changed by both views, count
     * decides whether a chip is shown and name is the label text.
     */
    public static class Filter {
        public int categoryId;
        public int index;
        public int count;
        public String name;
        public String tag;
        public boolean selected;
        public String title;
        public int code;
        public String triggerPage;
    }
}
