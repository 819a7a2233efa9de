/*
 * Builds a bottom sheet of comment actions and runs whichever action the user picks. Callers get
 * an instance from newBuilder, which needs setProvider before build. They then make BottomMenu
 * items with the create methods and pass them to showBottomMenu. Reply, delete and conversation
 * items each act on one MediaComment. Reply checks the stored can-comment code and the real-name
 * state before opening the editor, while delete calls the comment API and posts a removal event
 * when it succeeds.
 */
package com.cyvetec.comic.comment

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService
import com.cyvetec.client.library.comment.R
import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient
import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.comic.event.RmCommentEvent
import com.cyvetec.comic.infinitecomic.event.ActionEvent
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.comic.manager.CommentDetailManager
import com.cyvetec.comic.rest.model.API.APIConstant
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.launch.LaunchLogin
import com.cyvetec.library.account.track.entity.LoginSceneModel
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService
import com.cyvetec.library.businessbase.ui.dialog.CustomDialog
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.net.codeconstant.CodeErrorType
import com.cyvetec.storage.kv.CommentSpUtil

class CommentBottomMenuPresent  constructor(private val context: Context, val provider: IComicCommentProvider, val targetType: Int) {

    /**
     * Fluent builder whose setters return itself; targetType stays 0 unless setTargetType is
     * called.
     */
    class Build(private val context: Context) {
        private var provider: IComicCommentProvider? = null
        private var targetType: Int = 0

        fun setProvider(provider: IComicCommentProvider): Build {
            this.provider = provider
            return this
        }

        fun setTargetType(targetType: Int): Build {
            this.targetType = targetType
            return this
        }

        /**
         * setProvider must have been called first, otherwise the !! throws a NullPointerException.
         */
        fun build(): CommentBottomMenuPresent {
            return CommentBottomMenuPresent(context, provider!!, targetType)
        }
    }

    companion object {
        fun newBuilder(context: Context): Build {
            return Build(context)
        }
    }

    /**
     * Sets a fixed dialog id, pins the sheet to the bottom of the screen and shows it, so every
     * other builder setting must be made before this call.
     */
    private fun configureDialog(builder: CustomDialog.Builder) {
        builder.setDialogId(7023)
        builder.setGravity(Gravity.BOTTOM)
        builder.show()
    }

    /**
     * Only the first two entries are used, and the array must hold at least two or indexing
     * throws. Each item runs its listener, if any, and then dismisses the dialog, while the cancel
     * item only dismisses.
     */
    fun showBottomMenu(bottomMenus: Array<BottomMenu>) {
        // 显示底部menu
        val builder = CustomDialog.Builder.create(context, R.layout.three_item_bottom_menu)

        builder.setText(R.id.item_first, bottomMenus[0].text)
        builder.setText(R.id.item_second, bottomMenus[1].text)

        builder.setOnClickListener(R.id.item_first) { view: View? ->
            bottomMenus[0].listener?.onClick(view)
            builder.dismiss()
        }

        builder.setOnClickListener(R.id.item_second) { view: View? ->
            bottomMenus[1].listener?.onClick(view)
            builder.dismiss()
        }

        builder.setOnClickListener(R.id.item_cancel) {
            builder.dismiss()
        }

        configureDialog(builder)
    }

    /**
     * Tapping this item calls replyComment with isFirstReplyAutoSubscribe set to true, not the
     * default of false.
     */
    fun createReplyMenu(comment: MediaComment?): BottomMenu {
        val bottomMenu = BottomMenu()
        bottomMenu.text = UIUtil.getString(R.string.reply)
        bottomMenu.listener = View.OnClickListener {
            replyComment(comment, true)
        }
        return bottomMenu
    }

    /**
     * Only the listener is set, so text stays null. A null comment makes the tap do nothing,
     * otherwise the router opens the conversation keyed by the comment's id.
     */
    fun createConversationMenu(comment: MediaComment?): BottomMenu {
        val bottomMenu = BottomMenu()
        bottomMenu.listener = View.OnClickListener { openConversationDetail(comment) }
        return bottomMenu
    }


    fun createDeleteMenu(comment: MediaComment?, deleteMenuClickListener: View.OnClickListener): BottomMenu {
        val bottomMenu = BottomMenu()
        bottomMenu.text = UIUtil.getString(R.string.delete)
        bottomMenu.listener = View.OnClickListener {
            // The caller's listener runs before the delete request.
            deleteMenuClickListener.onClick(it)
            deleteComment(comment)
        }
        return bottomMenu
    }

    /**
     * A null comment sends no request. The request uses comment.id, but the success event carries
     * comment.commentId, so RmCommentEvent listeners match on commentId. A failed request shows
     * nothing.
     */
    private fun deleteComment(comment: MediaComment?) {
        comment ?: return
        KKCommentAPIRestClient.delComment2(comment.id, null).enqueue(object : UiCallBack<EmptyDataResponse> {
            override fun onSuccessful(response: EmptyDataResponse) {
                UIUtil.showToast(context, R.string.delete_success)
                RmCommentEvent(comment.commentId).post()
            }

            override fun onFailure(e: NetException) {
            }
        })
    }

    private fun openConversationDetail(comment: MediaComment?) {
        comment?.let {
            ARouter.getInstance().navigation(IKKNavService::class.java)?.router(context, it.id.toString(), UIUtil.getString(R.string.TriggerConversationDetail))
        }
    }

    private fun openCommentDetail(comment: MediaComment?) {
        comment?.let {
            if (context is FragmentActivity) {
                when (targetType) {
                    APIConstant.CommentType.comic.targetType -> {
                        CommentDetailManager.showCommentDetail(context as Activity, it.comicId, it.commentId,
                                (context as FragmentActivity).supportFragmentManager, provider.title)
                    }

                    APIConstant.CommentType.banner.targetType -> {
                        CommentDetailManager.showCommentDetail(context as Activity,  it.comicId,  it.commentId,
                                (context as FragmentActivity).supportFragmentManager, provider.title)
                    }
                }
            }

        }
    }

    /**
     * @param isFirstReplyAutoSubscribe 是该评论下的第一条回复，是否默认帮用户订阅点赞部分
     */
    fun replyComment(comment: MediaComment?, isFirstReplyAutoSubscribe: Boolean = false) {
        // The stored can-comment code decides the path, and any value other than 401, 402 or 403
        // falls through to the real-name check.
        val mute = CommentSpUtil.getCanCommentCode()
        // 403: replying is blocked entirely
        if (mute == 403) {
            return
        }

        // 401 / 402: the user is sent to the login page instead
        if (mute == 401 || mute == 402) {
            // Resets the login scene and tags it with the trigger page before the login screen
            // opens.
            LoginSceneModel.getInstance().reset().setTriggerPage("ComicPage")
            ARouter.getInstance().navigation(IKKAccountOperation::class.java).startLogin(context,
                    LaunchLogin.create(true).setTitle(UIUtil.getString(R.string.login_layer_title_publish_comment))
                            .setTriggerPage(UIUtil.getString(R.string.TriggerPageDetail)))
            return
        }
        // Asks the comment service to handle the need-real-name code. A true result means it took
        // over and the reply is dropped, while a missing service or a false result lets the reply
        // go on.
        if (ARouter.getInstance().navigation(IKKCommentService::class.java)
                        ?.handleErrorCode(context, CodeErrorType.ERROR_NEED_REAL_NAME.code) == true) {
            return
        }

        comment?.let {
            val sourceType = provider.sourceType
            val title = provider.title
            var transId: Long

            // transId becomes -1 when the service is missing or returns null. Otherwise a comic id
            // from comicDetailResponse replaces the service's value.
            val comicInfiniteExternalService = ARouter.getInstance().navigation(IComicInfiniteApiExternalService::class.java)
            transId = comicInfiniteExternalService?.getComicId(provider) ?: -1
            if (transId != -1L) {
                if (provider.comicDetailResponse != null || provider.comicDetailResponse?.comicId != null) {
                    transId = provider.comicDetailResponse?.comicId!!
                }
            }

            // The editor aims the reply at it.commentId as a comment-type target and carries the
            // provider's title and sourceType.
            val launchEdit = LaunchCommentEdit.create(it.commentId, APIConstant.CommentType.comment.name)
                    .nickname(it.userNickname)
                    .title(title)
                    .sourceType(sourceType)
                    .isReply(true)
                    .transId(transId)
                    .autoSubscribe(isFirstReplyAutoSubscribe)

            // With a resolved id such as 42, the editor goes out in a SHOW_COMMENT_REPLY event for
            // its handler to show. With -1 it opens as a full activity rather than in a dialog.
            if (transId != -1L) {
                ActionEvent(ActionEvent.Action.SHOW_COMMENT_REPLY, context, launchEdit).post()
            } else {
                launchEdit
                        .showInDialog(false)
                        .startActivity(context)
            }
        }
    }



    /**
     * Holds one menu row's label and click action; showBottomMenu reads both, and either may be
     * null.
     */
    class BottomMenu {
        var text: String? = null
        var listener: View.OnClickListener? = null
    }


}
