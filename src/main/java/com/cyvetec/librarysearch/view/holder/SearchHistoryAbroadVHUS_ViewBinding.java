/*
 * Finds the history RecyclerView and the delete KKLayoutButton in a holder's view by id and stores
 * them in the fields of SearchHistoryAbroadVHUS. ButterKnife's findRequiredViewAsType throws if
 * either view is missing or has another type. The unbind method nulls both fields and drops the
 * target.
 */
package com.cyvetec.librarysearch.view.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.search.R;
import com.cyvetec.library.ui.view.KKLayoutButton;

public final class SearchHistoryAbroadVHUS_ViewBinding implements Unbinder {
  private SearchHistoryAbroadVHUS target;

  public SearchHistoryAbroadVHUS_ViewBinding(SearchHistoryAbroadVHUS target, View source) {
    this.target = target;

    target.historyListView = Utils.findRequiredViewAsType(source, R.id.search_history_content_us, "field 'historyListView'", RecyclerView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.mImageDeleteUS, "field 'deleteBtn'", KKLayoutButton.class);
  }

  @Override
  public void unbind() {
    SearchHistoryAbroadVHUS target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyListView = null;
    target.deleteBtn = null;
  }
}
