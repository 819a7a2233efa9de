/*
 * Connects a HistoryComicViewHolderUS to the views in its row layout and later releases them. The
 * constructor looks up each of nine views by id in source and stores it in the matching holder
 * field. A lookup fails with the given field description if the view is missing or has another
 * type. unbind sets the same fields to null so the holder no longer refers to the views.
 */
package com.cyvetec.comic.library.history.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.ui.KKTextView;
import com.cyvetec.library.ui.view.SnapeView;

public class TopicHistoryAdapter$HistoryComicViewHolderUS_ViewBinding implements Unbinder {
  private TopicHistoryAdapter.HistoryComicViewHolderUS target;

  public TopicHistoryAdapter$HistoryComicViewHolderUS_ViewBinding(TopicHistoryAdapter.HistoryComicViewHolderUS target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.comic_title, "field 'title'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.comic_cover, "field 'cover'", KKSimpleDraweeView.class);
    target.comicCurrent = Utils.findRequiredViewAsType(source, R.id.comic_current, "field 'comicCurrent'", TextView.class);
    // mShelfView and mTopicItem are plain View fields, so these two lookups skip the type check.
    target.mShelfView = Utils.findRequiredView(source, R.id.shelf_logo, "field 'mShelfView'");
    target.snapeView = Utils.findRequiredViewAsType(source, R.id.snape_view, "field 'snapeView'", SnapeView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread_comic, "field 'tvUnread'", KKTextView.class);
    target.mTopicItem = Utils.findRequiredView(source, R.id.layout_container, "field 'mTopicItem'");
    target.mIVProgressBar = Utils.findRequiredViewAsType(source, R.id.mIVProgressBar, "field 'mIVProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TopicHistoryAdapter.HistoryComicViewHolderUS target = this.target;
    // A second unbind call throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.cover = null;
    target.comicCurrent = null;
    target.mShelfView = null;
    target.snapeView = null;
    target.ivSelected = null;
    target.tvUnread = null;
    target.mTopicItem = null;
    target.mIVProgressBar = null;
  }
}
