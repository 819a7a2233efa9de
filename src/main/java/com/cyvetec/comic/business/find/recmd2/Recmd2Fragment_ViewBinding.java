package com.cyvetec.comic.business.find.recmd2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.github.observeable.ObservableRecyclerView;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.client.homefind.R;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

/**
 * ButterKnife binding of Recmd2Fragment's @BindView fields (layout fragment_find_recmd2).
 */
public class Recmd2Fragment_ViewBinding implements Unbinder {

  private Recmd2Fragment target;

  public Recmd2Fragment_ViewBinding(Recmd2Fragment target, View source) {
    this.target = target;

    target.mLayoutPullToLoad = Utils.findRequiredViewAsType(source, R.id.mLayoutPullToLoad, "field 'mLayoutPullToLoad'", KKPullToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ObservableRecyclerView.class);
    target.find2RecyclerBgImage = Utils.findRequiredViewAsType(source, R.id.find2_recycler_bg_image, "field 'find2RecyclerBgImage'", KKSimpleDraweeView.class);
    target.mToolbarMakView = Utils.findRequiredView(source, R.id.toolbar_mask_view, "field 'mToolbarMakView'");
  }

  @Override
  public void unbind() {
    Recmd2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutPullToLoad = null;
    target.mRecyclerView = null;
    target.find2RecyclerBgImage = null;
    target.mToolbarMakView = null;
  }
}
