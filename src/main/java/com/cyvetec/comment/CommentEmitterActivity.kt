/*
 * Shows a comment editor over the calling screen and returns its text as an activity result.
 * handleCreate reads the CommentEmitterParam from the intent and passes it to CommentEmitterView
 * and the presenter. It then wires a style processor whose send goes to the presenter. Tapping the
 * lock layer, back, the editor collapsing and a successful send all close through finishSelf,
 * which returns the text, the param and the mentioned users. On destroy the draft is saved while
 * needSave is true and cleared otherwise.
 */
package com.cyvetec.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.library.model.kkcomment.edit.IEditComment
import com.cyvetec.comic.library.model.kkcomment.edit.InputData
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.community.ui.present.SaveOrRestorePostReplyDataPresent
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.comment.CommentEmitterParam
import com.cyvetec.library.comment.EmitterConfig
import com.cyvetec.library.comment.ICommentEmitter
import com.cyvetec.library.comment.R
import com.cyvetec.library.comment.R2
import com.cyvetec.library.comment.ui.CommentEmitterView
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class CommentEmitterActivity : BaseMvpActivity<BasePresent>(), SaveOrRestorePostReplyDataPresent.SaveOrRestorePostReplyDataPresentListener {
  private val tag = "CommentEmitterActivity"

  lateinit var commentEmitterParam: CommentEmitterParam
  @BindView(R2.id.comment_emitter_view) lateinit var commentEmitterView: CommentEmitterView
  @BindView(R2.id.lockLayout) lateinit var mLockLayout: View
  @BindView(R2.id.rootView) lateinit var rootView: ViewGroup

  @BindP
  lateinit var mPresent: CommentEmitterActivityPresenter
  @BindP
  lateinit var saveOrRestorePostReplyDataPresent: SaveOrRestorePostReplyDataPresent

  override fun handleCreate(savedInstanceState: Bundle?) {
    super.handleCreate(savedInstanceState)
    setContentView(R.layout.activity_comment_emitter)
    ButterKnife.bind(this)
    // Tapping outside the editor closes through finishSelf, so the caller still receives the text
    // typed so far.
    mLockLayout.setOnClickListener {
      finishSelf()
    }

    val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
    layout.weight = 1f

    commentEmitterParam = intent.getParcelableExtra<CommentEmitterParam>(EmitterConfig.getDialogParamKey())!!
    if (commentEmitterParam == null) {
      commentEmitterParam = CommentEmitterParam()
    }


    // The lock layer becomes transparent only for non-anonymous comments.
    if (!commentEmitterParam.anonymous) {
      mLockLayout.setBackgroundColor(UIUtil.getColor(R.color.color_transparent))
    }
    commentEmitterView.applyParam(commentEmitterParam)
    mPresent.setEmitterParam(commentEmitterParam)

    commentEmitterView.setiCommentEmitter(object : ICommentEmitter {
      override fun onReset() {
        // The user picker answers with ATE_REQUEST_CODE, and onActivityResult hands that answer
        // back to the view.
        commentEmitterView.isHandleRichData = true
        ARouter.getInstance().navigation(IKKNavService::class.java)?.launchUserList(this@CommentEmitterActivity,commentEmitterView.getEmitterData().getCMUsers(), commentEmitterView.ATE_REQUEST_CODE)
      }

      override fun onStateChanged(input: Boolean, buttonType: Int) {
        super.onStateChanged(input, buttonType)
        // The screen closes only once input has ended, the bottom container is hidden, the top
        // view is off screen and nothing is processing.
        if (!input && commentEmitterView.commentEmitterBottomView.isContainerHidden()) {
          if (!commentEmitterView.commentEmitterTopView.isVisibleOnScreen() && !commentEmitterView.isProcessing()) {
            finishSelf()
          }
        }
      }
    })


    setupStyleProcessor()
    setupPresenterListener()
    commentEmitterView.showInput(false)
  }

  override fun onResume() {
    super.onResume()
    CommentEmitterView.getListener()?.onResume()
    // The keyboard is scheduled again on every resume, not only at creation.
    commentEmitterView.scheduleKeyboardShow()
  }

  override fun finish() {
    super.finish()
    CommentEmitterView.getListener()?.onFinish()
  }

  override fun handleDestroy() {
    super.handleDestroy()
    // onSuccess turns needSave off, so a sent comment clears its draft instead of saving it.
    // Otherwise the latest text is pushed into the view's presenter before the draft is built.
    if (saveOrRestorePostReplyDataPresent.needSave) {
      if (commentEmitterView.editText.text != null) {
        val content = commentEmitterView.editConentText
        commentEmitterView.mPresenter.upDateEditContent(content)
      }
      saveOrRestorePostReplyDataPresent.saveDraft(commentEmitterView.mPresenter.buildDraft())
    } else {
      saveOrRestorePostReplyDataPresent.clearDraft()
    }
  }


  /** A send ended, sent or failed: the next send starts a new submit. */
  private fun onPresentFinished() {
    mPresent.cleanSubmitId()
  }

  private fun setupPresenterListener() {
    val emitterData = commentEmitterView?.getEmitterData()
    mPresent.setEmitterActivityPresentListener(object : CommentEmitterActivityPresenter.EmitterActivityPresentListener {
      override fun onError(errorCode: Int) {
        onPresentFinished()
      }

      // The submit id is cleaned first, then input is cleared and the screen closes with an empty
      // text result.
      override fun onSuccess() {
        onPresentFinished()
        //清空草稿
        saveOrRestorePostReplyDataPresent.needSave = false
        commentEmitterView.clearInput()
        finishSelf()
      }
    })
  }


  private fun setupStyleProcessor() {
    // Sending is delegated to the presenter with the scene type and current emitter data, and the
    // presenter receives the callback to report the outcome; intercept never claims an input.
    commentEmitterView.bindStyleProcessor(2, object : StyleProcessor {
      override fun intercept(input: IEditComment?, type: Int): Boolean {
        return false
      }

      override fun onSend(input: InputData?, creator: Any?, callback: StyleProcessor.SendCallback) {
        mPresent.sendComment(commentEmitterParam.sceneType, commentEmitterView.getEmitterData(), callback)
      }

      override fun onKeyboardVisibleChanged(isKeyboardVisible: Boolean, creator: Any?) {
      }
    })
  }
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    commentEmitterView.handleActivityResult(requestCode,resultCode,data)
  }

  override fun onBackPressed() {

    // Back first closes the track viewer float window when that call reports true, and does
    // nothing else in that case.
    if (TrackAspect.closeTrackViewerFloatWindow()) {
      return
    }

    val isKeyboardVisible = commentEmitterView.isKeyboardVisible
    // While the keyboard is showing, back does not close the screen here.
    if (isKeyboardVisible) return
    finishSelf()
  }

  override fun isSwipeBackEnable(): Boolean {
    return false
  }

  /**
   * The result is always RESULT_OK, even when the user only dismissed the editor. A null text
   * becomes an empty string, and the keyboard is hidden before finishing, with a fade transition
   * afterwards.
   */
  private fun finishSelf() {
    val content: String
    if (commentEmitterView.editText.text != null) {
      content = commentEmitterView.editText.text.toString()
    } else {
      content = ""
    }
    val result = Intent()
    result.putExtra(EmitterConfig.getTextKey(), content)
    result.putExtra(EmitterConfig.getDialogParamKey(), commentEmitterParam)
    result.putParcelableArrayListExtra(EmitterConfig.getMentionUsersKey(), commentEmitterView.getEmitterData().mentionUsers as java.util.ArrayList<CMUser>)
    setResult(Activity.RESULT_OK, result)
    KKSoftKeyboardHelper.hideKeyboard(commentEmitterView.editText)
    finish()
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
  }

}
