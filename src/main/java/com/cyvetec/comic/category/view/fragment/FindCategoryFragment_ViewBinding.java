package com.cyvetec.comic.category.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.github.observeable.ObservableRecyclerView;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

/**
 * ButterKnife binding of FindCategoryFragment's @BindView fields (layout fragment_search_category);
 * ButterKnife finds it for the grid subclass through the superclass.
 */
public class FindCategoryFragment_ViewBinding implements Unbinder {

  private FindCategoryFragment target;

  public FindCategoryFragment_ViewBinding(FindCategoryFragment target, View source) {
    this.target = target;

    target.mRecommendView = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRecommendView'", ObservableRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", KKPullToLoadLayout.class);
  }

  @Override
  public void unbind() {
    FindCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecommendView = null;
    target.mSwipeRefreshLayout = null;
  }
}
