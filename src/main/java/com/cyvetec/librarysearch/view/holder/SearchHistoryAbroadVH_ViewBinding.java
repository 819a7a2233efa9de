/*
 * Finds the history KKFlowLayout and the delete ImageView in a holder's view by id and assigns
 * them to the fields of SearchHistoryAbroadVH. ButterKnife's findRequiredViewAsType throws if
 * either view is missing or has the wrong type. The unbind method nulls both fields and the
 * target.
 */
package com.cyvetec.librarysearch.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dordero.asia.fareast.modularization.find.view.KKFlowLayout;
import com.cyvetec.library.search.R;

public final class SearchHistoryAbroadVH_ViewBinding implements Unbinder {
  private SearchHistoryAbroadVH target;

  public SearchHistoryAbroadVH_ViewBinding(SearchHistoryAbroadVH target, View source) {
    this.target = target;

    target.historyListView = Utils.findRequiredViewAsType(source, R.id.search_history_content, "field 'historyListView'", KKFlowLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.mImageDelete, "field 'deleteBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAbroadVH target = this.target;
    // Only the first unbind succeeds, because it nulls target and any later call then throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
    target.deleteBtn = null;
  }
}
