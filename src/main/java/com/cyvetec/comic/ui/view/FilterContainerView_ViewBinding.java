/*
 * Connects FilterContainerView's annotated fields to views in its inflated layout. The constructor
 * looks up each id under the given root, checks its type and assigns it to the target. unbind sets
 * every field back to null and drops the target, so the binding can be cleared only once and a
 * second unbind throws.
 */
package com.cyvetec.comic.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.client.homefind.R;

public class FilterContainerView_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the binding as cleared.
     */
    private FilterContainerView target;

    public FilterContainerView_ViewBinding(FilterContainerView target, View view) {
        this.target = target;
        // The description string names the field in the error raised when a required view is
        // missing.
        target.mContainer = Utils.findRequiredViewAsType(view, R.id.filter_container_ll, "field 'mContainer'", LinearLayout.class);
        target.mSelFilterContainer = Utils.findRequiredViewAsType(view, R.id.filter_sel_container, "field 'mSelFilterContainer'", LinearLayout.class);
        target.mOrderAll = Utils.findRequiredViewAsType(view, R.id.order_all, "field 'mOrderAll'", TextView.class);
        target.mOrderHot = Utils.findRequiredViewAsType(view, R.id.order_hot, "field 'mOrderHot'", TextView.class);
        target.mOrderPopularity = Utils.findRequiredViewAsType(view, R.id.order_popularity, "field 'mOrderPopularity'", TextView.class);
        // Divider fields are plain View, so these lookups need no type argument.
        target.mHotDivider = Utils.findRequiredView(view, R.id.order_hot_line, "field 'mHotDivider'");
        target.mOrderNew = Utils.findRequiredViewAsType(view, R.id.order_new, "field 'mOrderNew'", TextView.class);
        target.mFilterTv = Utils.findRequiredViewAsType(view, R.id.filter_btn, "field 'mFilterTv'", TextView.class);
        target.mAbroadOrderNew = Utils.findRequiredViewAsType(view, R.id.abroad_order_new, "field 'mAbroadOrderNew'", TextView.class);
        target.mAbroadOrderAllLine = Utils.findRequiredView(view, R.id.abroad_order_all_line, "field 'mAbroadOrderAllLine'");
        target.mAbroadOrderFollow = Utils.findRequiredViewAsType(view, R.id.abroad_order_follow, "field 'mAbroadOrderFollow'", TextView.class);
        target.abroadOrderSort = Utils.findRequiredViewAsType(view, R.id.abroad_order_sort, "field 'abroadOrderSort'", LinearLayout.class);
        target.orderSort = Utils.findRequiredViewAsType(view, R.id.order_sort, "field 'orderSort'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FilterContainerView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first; the local copy is used to clear the fields.
        this.target = null;

        target.mContainer = null;
        target.mSelFilterContainer = null;
        target.mOrderAll = null;
        target.mOrderHot = null;
        target.mOrderPopularity = null;
        target.mHotDivider = null;
        target.mOrderNew = null;
        target.mFilterTv = null;
        target.mAbroadOrderNew = null;
        target.mAbroadOrderAllLine = null;
        target.mAbroadOrderFollow = null;
        target.abroadOrderSort = null;
        target.orderSort = null;
    }
}
