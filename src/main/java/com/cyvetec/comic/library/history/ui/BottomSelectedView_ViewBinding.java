/*
 * Wires BottomSelectedView's two TextView fields to the select_all and delete views in the
 * inflated layout. It routes clicks on both to onViewClicked through ButterKnife's debouncing
 * listener, and unbind undoes all of it.
 */
package com.cyvetec.comic.library.history.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetec.comic.library.comichistory.R;

public class BottomSelectedView_ViewBinding implements Unbinder {
  private BottomSelectedView target;

  private View selectAllView;
  private View deleteView;

  public BottomSelectedView_ViewBinding(BottomSelectedView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from this text if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAllButton' and method 'onViewClicked'");
    target.selectAllButton = Utils.castView(view, R.id.select_all, "field 'selectAllButton'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onViewClicked'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BottomSelectedView target = this.target;
    // A second unbind call throws because the first one cleared the target. The view references
    // were kept so that their click listeners can be removed here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllButton = null;
    target.deleteButton = null;

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
