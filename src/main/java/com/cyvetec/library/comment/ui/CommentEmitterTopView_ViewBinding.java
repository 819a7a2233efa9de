/*
 * Binds the top part of the comment editor, looking up the audio_container layout in source and
 * storing it in the target's mAudioContainer field, then clearing it on unbind, which throws if
 * called twice.
 */
package com.cyvetec.library.comment.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.comment.R;

public final class CommentEmitterTopView_ViewBinding implements Unbinder {
  private CommentEmitterTopView target;

  public CommentEmitterTopView_ViewBinding(CommentEmitterTopView target, View source) {
    this.target = target;

    target.mAudioContainer = Utils.findRequiredViewAsType(source, R.id.audio_container, "field 'mAudioContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CommentEmitterTopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAudioContainer = null;
  }
}
