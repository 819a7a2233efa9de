/*
 * Binds the image, selection mark and dynamic badge of a grid cell holder by id, and clears them
 * again on unbind.
 */
package dordero.asia.fareast.comic.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;

public class AlbumImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private AlbumImageAdapter.ImageViewHolder target;

  public AlbumImageAdapter$ImageViewHolder_ViewBinding(AlbumImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_album_item, "field 'image'", KKSimpleDraweeView.class);
    // The selection mark and dynamic badge are bound as plain View, so no type check is made for
    // them.
    target.mSelected = Utils.findRequiredView(source, R.id.image_select, "field 'mSelected'");
    target.dynamic = Utils.findRequiredView(source, R.id.dynamic_picture, "field 'dynamic'");
  }

  @Override
  public void unbind() {
    AlbumImageAdapter.ImageViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.mSelected = null;
    target.dynamic = null;
  }
}
