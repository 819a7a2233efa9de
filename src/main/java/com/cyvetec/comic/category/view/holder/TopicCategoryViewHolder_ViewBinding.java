package com.cyvetec.comic.category.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.comic.category.widget.CategoryView;
import com.cyvetec.library.client.homefind.R;

/**
 * ButterKnife binding of TopicCategoryViewHolder (layout item_category_topic).
 */
public class TopicCategoryViewHolder_ViewBinding implements Unbinder {

  private TopicCategoryViewHolder target;

  public TopicCategoryViewHolder_ViewBinding(final TopicCategoryViewHolder target, View source) {
    this.target = target;

    target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryView'", CategoryView.class);
  }

  @Override
  public void unbind() {
    TopicCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryView = null;
  }
}
