/*
 * Binds the three views of a folder row holder by id from the row view, and clears them again on
 * unbind.
 */
package dordero.asia.fareast.comic.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;

public class AlbumFolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private AlbumFolderAdapter.FolderViewHolder target;

  public AlbumFolderAdapter$FolderViewHolder_ViewBinding(AlbumFolderAdapter.FolderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that message.
    target.folderIcon = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'folderIcon'", KKSimpleDraweeView.class);
    target.folderName = Utils.findRequiredViewAsType(source, R.id.tv_directory_name, "field 'folderName'", TextView.class);
    target.folderSelected = Utils.findRequiredViewAsType(source, R.id.iv_select_icon, "field 'folderSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumFolderAdapter.FolderViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderIcon = null;
    target.folderName = null;
    target.folderSelected = null;
  }
}
