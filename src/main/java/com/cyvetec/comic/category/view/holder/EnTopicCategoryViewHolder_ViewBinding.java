/*
 * Binds the holder's single categoryView field to the category_view child of the item view and
 * nulls it on unbind. A second unbind throws because target is already null.
 */
package com.cyvetec.comic.category.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.asia.fareast.common.ui.KKTopicVertical;
import com.cyvetec.library.client.homefind.R;

public class EnTopicCategoryViewHolder_ViewBinding implements Unbinder {

  private EnTopicCategoryViewHolder target;

  public EnTopicCategoryViewHolder_ViewBinding(final EnTopicCategoryViewHolder target,
      View source) {
    this.target = target;

    target.categoryView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryView'", KKTopicVertical.class);
  }

  @Override
  public void unbind() {
    EnTopicCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryView = null;
  }
}
