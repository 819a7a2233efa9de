/*
 * Binds six required child views from the fragment's root view into the fragment's fields, then
 * sets those same fields back to null on unbind. The constructor has to run before the fragment
 * reads any of those fields. Unbind may run only once, because a second call finds target already
 * null and throws.
 */
package com.cyvetec.comic.category.view.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.asia.fareast.common.ui.view.CustomScrollViewPager;
import com.cyvetec.comic.ui.view.FilterContainerView;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.ui.view.FlowSlidingTabLayout;
import com.cyvetec.library.ui.view.KKCircleProgressView;

public class FindCategoryManagerFragment_ViewBinding implements Unbinder {
  private FindCategoryManagerFragment target;

  public FindCategoryManagerFragment_ViewBinding(FindCategoryManagerFragment target, View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, which fails if the id is missing or
    // the view is of a different type. The quoted field name only labels that error message.
    target.mFindViewPager = Utils.findRequiredViewAsType(source, R.id.search_viewpager, "field 'mFindViewPager'", CustomScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", FlowSlidingTabLayout.class);
    target.mFilterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'mFilterContainer'", FilterContainerView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.intercept_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", KKCircleProgressView.class);
    target.mCategoryFilterContainer = Utils.findRequiredViewAsType(source, R.id.category_filter_ll, "field 'mCategoryFilterContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FindCategoryManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes any later unbind hit the null check
    // above.
    this.target = null;

    target.mFindViewPager = null;
    target.mTabLayout = null;
    target.mFilterContainer = null;
    target.mFrameLayout = null;
    target.mLoadingProgress = null;
    target.mCategoryFilterContainer = null;
  }
}
