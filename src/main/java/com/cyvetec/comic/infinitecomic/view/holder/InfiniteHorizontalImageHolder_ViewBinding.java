/*
 * Binds InfiniteHorizontalImageHolder's views and its progress-bar click. The constructor fills
 * the holder's fields, and unbind clears them once, removing the click listener.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.comicdetails.view.widget.PhotoComicDraweeView;
import com.cyvetec.library.ui.view.RoundProgressBar;

public class InfiniteHorizontalImageHolder_ViewBinding implements Unbinder {
  private InfiniteHorizontalImageHolder target;

  private View progressView;

  public InfiniteHorizontalImageHolder_ViewBinding(final InfiniteHorizontalImageHolder target,
      View source) {
    this.target = target;

    View view;
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", PhotoComicDraweeView.class);
    // One view serves as both the progressBar field and the click target for onClick, so it is
    // kept in progressView for unbind.
    view = Utils.findRequiredView(source, R.id.image_load_progress, "field 'progressBar' and method 'onClick'");
    target.progressBar = Utils.castView(view, R.id.image_load_progress, "field 'progressBar'", RoundProgressBar.class);
    progressView = view;
    // The debouncing listener forwards the tap to the holder's onClick retry handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfiniteHorizontalImageHolder target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.progressBar = null;

    // Removing the listener drops this view's reference back to the holder.
    progressView.setOnClickListener(null);
    progressView = null;
  }
}
