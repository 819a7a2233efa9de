/*
 * Binds the bottom bar of the comment editor to its layout in the ButterKnife manner: the
 * constructor looks up each view by id inside source and stores it in a field of the target view,
 * and unbind clears those fields again. The binding keeps the target only between these two calls,
 * and unbind may run once.
 */
package com.cyvetec.library.comment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.comment.R;

public final class CommentEmitterBottomView_ViewBinding implements Unbinder {
  private CommentEmitterBottomView target;

  /**
   * findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
   * change that drops or retypes any of these views fails here at construction; the quoted string
   * names the field in that error.
   */
  public CommentEmitterBottomView_ViewBinding(CommentEmitterBottomView target, View source) {
    this.target = target;

    target.ll_mediaAddViewLayout = Utils.findRequiredViewAsType(source, R.id.ll_mediaAddViewLayout, "field 'll_mediaAddViewLayout'", LinearLayout.class);
    target.iv_imageAddView = Utils.findRequiredViewAsType(source, R.id.iv_imageAddView, "field 'iv_imageAddView'", ImageView.class);
    target.iv_memeAddView = Utils.findRequiredViewAsType(source, R.id.iv_memeAddView, "field 'iv_memeAddView'", ImageView.class);
    target.iv_audioAddView = Utils.findRequiredViewAsType(source, R.id.iv_audioAddView, "field 'iv_audioAddView'", ImageView.class);
    target.iv_at = Utils.findRequiredViewAsType(source, R.id.iv_at, "field 'iv_at'", ImageView.class);
    target.switcher_sync_to_social = Utils.findRequiredViewAsType(source, R.id.switcher_sync_to_social, "field 'switcher_sync_to_social'", TextView.class);
    // The last three ids differ from their field names (bottom_container to bottomContainer,
    // bottom_audio_container to audio_container and so on), so renaming either side must keep this
    // pairing.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", FrameLayout.class);
    target.audio_container = Utils.findRequiredViewAsType(source, R.id.bottom_audio_container, "field 'audio_container'", FrameLayout.class);
    target.bubble_container = Utils.findRequiredViewAsType(source, R.id.bottom_bubble_container, "field 'bubble_container'", FrameLayout.class);
    target.memeView = Utils.findRequiredViewAsType(source, R.id.memeView, "field 'memeView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CommentEmitterBottomView target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_mediaAddViewLayout = null;
    target.iv_imageAddView = null;
    target.iv_memeAddView = null;
    target.iv_audioAddView = null;
    target.iv_at = null;
    target.switcher_sync_to_social = null;
    target.bottomContainer = null;
    target.audio_container = null;
    target.bubble_container = null;
    target.memeView = null;
  }
}
