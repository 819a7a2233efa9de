package com.cyvetec.comic.business.emitter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvetec.comic.library.model.kkcomment.R;
import com.cyvetec.library.ui.view.socialview.SocialEditText;

public final class EditCommentView_ViewBinding implements Unbinder {
  private EditCommentView target;

  public EditCommentView_ViewBinding(EditCommentView target) {
    this(target, target);
  }

  public EditCommentView_ViewBinding(EditCommentView target, View source) {
    this.target = target;

    target.mMediaSelectContainer = Utils.findRequiredViewAsType(source, R.id.layout_mediaContainer, "field 'mMediaSelectContainer'", RelativeLayout.class);
    target.mSelectedMediaContainer = Utils.findRequiredViewAsType(source, R.id.layout_selectedMediaContainer, "field 'mSelectedMediaContainer'", LinearLayout.class);
    target.mAudioRecorderContainer = Utils.findRequiredViewAsType(source, R.id.layout_audioRecorderContainer, "field 'mAudioRecorderContainer'", FrameLayout.class);
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.et_inputView, "field 'mEditView'", SocialEditText.class);
    target.mEditIcon = Utils.findRequiredViewAsType(source, R.id.iv_editIcon, "field 'mEditIcon'", ImageView.class);
    target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_editRightIcon, "field 'mRightIcon'", ImageView.class);
    target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSendBtn'", TextView.class);
    target.mVoperationLayout = Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'mVoperationLayout'", LinearLayout.class);
    target.editBG = Utils.findRequiredView(source, R.id.edit_bg, "field 'editBG'");
    target.mViewAte = Utils.findRequiredView(source, R.id.view_ate, "field 'mViewAte'");
    target.mImageAte = Utils.findRequiredViewAsType(source, R.id.image_ate, "field 'mImageAte'", ImageView.class);
    target.editGuide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'editGuide'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    EditCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaSelectContainer = null;
    target.mSelectedMediaContainer = null;
    target.mAudioRecorderContainer = null;
    target.mEditView = null;
    target.mEditIcon = null;
    target.mRightIcon = null;
    target.mSendBtn = null;
    target.mVoperationLayout = null;
    target.editBG = null;
    target.mViewAte = null;
    target.mImageAte = null;
    target.editGuide = null;
  }
}
