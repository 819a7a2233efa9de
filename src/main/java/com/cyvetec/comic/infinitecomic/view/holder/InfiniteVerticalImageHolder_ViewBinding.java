/*
 * Binds InfiniteVerticalImageHolder's image view, divider and failure icon. The holder has no
 * ButterKnife click bindings, so unbind only clears the three fields.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;

public class InfiniteVerticalImageHolder_ViewBinding implements Unbinder {
  private InfiniteVerticalImageHolder target;

  public InfiniteVerticalImageHolder_ViewBinding(InfiniteVerticalImageHolder target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the layout lacks the id, so the holder never
    // starts with a null view.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", KKSimpleDraweeView.class);
    target.yemanDivider = Utils.findRequiredView(source, R.id.yeman_divider, "field 'yemanDivider'");
    target.mIVLoadFail = Utils.findRequiredViewAsType(source, R.id.mIVLoadFail, "field 'mIVLoadFail'", ImageView.class);
  }

  @Override
  public void unbind() {
    InfiniteVerticalImageHolder target = this.target;
    // Like the horizontal binding, a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.yemanDivider = null;
    target.mIVLoadFail = null;
  }
}
