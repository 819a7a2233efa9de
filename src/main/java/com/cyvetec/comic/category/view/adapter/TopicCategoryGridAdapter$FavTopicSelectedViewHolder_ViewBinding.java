package com.cyvetec.comic.category.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.client.homefind.R;

/**
 * ButterKnife binding of TopicCategoryGridAdapter.FavTopicSelectedViewHolder (layout
 * item_category_selected).
 */
public class TopicCategoryGridAdapter$FavTopicSelectedViewHolder_ViewBinding implements Unbinder {

  private TopicCategoryGridAdapter.FavTopicSelectedViewHolder target;

  public TopicCategoryGridAdapter$FavTopicSelectedViewHolder_ViewBinding(TopicCategoryGridAdapter.FavTopicSelectedViewHolder target, View source) {
    this.target = target;

    target.ivUpdateSelected = Utils.findRequiredViewAsType(source, R.id.iv_update_selected, "field 'ivUpdateSelected'", ImageView.class);
    target.rlUpdateSelected = Utils.findRequiredViewAsType(source, R.id.rl_update_selected, "field 'rlUpdateSelected'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TopicCategoryGridAdapter.FavTopicSelectedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpdateSelected = null;
    target.rlUpdateSelected = null;
  }
}
