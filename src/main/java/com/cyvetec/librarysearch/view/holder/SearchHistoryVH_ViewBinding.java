/*
 * Finds the history EnableGestureRecyclerView and the delete ImageView in a holder's view by id
 * and assigns them to the fields of SearchHistoryVH. ButterKnife's findRequiredViewAsType throws
 * when a view is missing or has another type. The unbind method nulls the fields and the target.
 */
package com.cyvetec.librarysearch.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.asia.fareast.common.ui.EnableGestureRecyclerView;
import com.cyvetec.library.search.R;

public final class SearchHistoryVH_ViewBinding implements Unbinder {
  private SearchHistoryVH target;

  public SearchHistoryVH_ViewBinding(SearchHistoryVH target, View source) {
    this.target = target;

    target.historyListView = Utils.findRequiredViewAsType(source, R.id.search_history_content, "field 'historyListView'", EnableGestureRecyclerView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.mImageDelete, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryVH target = this.target;
    // Repeating unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
    target.deleteBtn = null;
  }
}
