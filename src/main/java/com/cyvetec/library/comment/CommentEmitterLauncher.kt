/*
 * Builds the options for the comment emitter screen and opens CommentEmitterActivity with them.
 * Each with* call writes into one shared CommentEmitterParam and returns the builder for chaining.
 * build hands back that same instance, so later with* calls still change it. launch runs the login
 * and real-name checks through ARouter services, then starts the activity only when both pass.
 */
package com.cyvetec.library.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.comment.CommentEmitterActivity
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.launch.LaunchLogin
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService
import com.cyvetec.library.comment.ui.CommentEmitterView
import com.cyvetec.net.codeconstant.CodeErrorType

class CommentEmitterLauncher {

    class Builder {

        private val param = CommentEmitterParam()
        /**
         * Kept on the builder rather than in param: only checkCanPost reads it, for the login
         * screen.
         */
        private var loginTitle = ""

        init {
            // Every new Builder clears the launcher listener on CommentEmitterView.
            CommentEmitterView.setLauncherListener(null)
        }

        /**
         * 设置登录title
         */
        fun withLoginTitle(loginTile: String): Builder {
            this.loginTitle = loginTile
            return this
        }

        fun withAutoFocus(autoFocus: Boolean): Builder {
            param.autoFocus = autoFocus
            return this
        }

        /**
         * 需要自动上报事件
         */
        fun withAutoTrackExposure(autoTrackExposure: Boolean): Builder {
            param.autoTrackExposure = autoTrackExposure
            return this
        }

        fun withEmojiAndMaxLength(withEmoji: Boolean, maxLength: Int): Builder {
            param.withEmoji = withEmoji
            param.maxLength = maxLength
            return this
        }

        fun withInputType(inputType: CMConstant.PostInputType): Builder {
            param.inputType = inputType.getValue()
            return this
        }

        fun withSceneType(sceneType: CommentEmitterParam.SceneType): Builder {
            param.sceneType = sceneType.value
            return this
        }

        fun withComicDetail(response: ComicDetailResponse?): Builder {
            param.comicDetail = response
            return this
        }

        /**
         * Copies the edit's fields through the other with* setters: null strings become "", and
         * isReply picks PostReply over Post. These overwrite earlier with* values, and later calls
         * override them in turn. A null edit only clears editInfo.
         */
        fun withEditInfo(edit: LaunchCommentEdit?): Builder {
            param.editInfo = edit
            edit?.let {
                withTriggerPage(it.triggerPage ?: "")
                withLoginTitle(it.loginTitle ?: "")
                withTargetCommentId(it.targetCommentId.toString())
                withTargetUserName(it.targetUserName ?: "")
                withPostReplyType(if (it.isReply) EmitterPostReplyType.PostReply else EmitterPostReplyType.Post)
                withAnonymous(it.isAnonymous)
            }
            return this
        }

        fun withTargetCommentId(targetCommentId: String): Builder {
            param.targetCommentId = targetCommentId
            return this
        }

        fun withTargetUserName(targetUserName: String): Builder {
            param.targetUserName = targetUserName
            return this
        }

        fun withPostReplyType(commentType: EmitterPostReplyType): Builder {
            param.postReplyType = commentType.getType()
            return this
        }

        fun withCommentHint(commentHint: String): Builder {
            param.commentHint = commentHint
            return this
        }

        fun withAnonymous(anonymous: Boolean): Builder {
            param.anonymous = anonymous
            return this
        }

        fun withTriggerPage(triggerPage: String): Builder {
            param.triggerPage = triggerPage
            return this
        }

        fun withLimitCount(limitCount: Int): Builder {
            param.limitCount = limitCount
            return this
        }

        fun withShowCloseButton(showCloseButton: Boolean): Builder {
            param.showCloseButton = showCloseButton
            return this
        }

        /**
         * Returns the live param, not a copy.
         */
        fun build(): CommentEmitterParam {
            return this.param
        }

        /**
         * Posting is blocked in three cases: the account service is unavailable,
         * launchLoginIfNeeded returns true, or the comment service handles ERROR_NEED_REAL_NAME
         * with true. A missing comment service yields null, which is not true, so that check
         * passes.
         */
        private fun checkCanPost(context: Context): Boolean {
            val accountOpt = ARouter.getInstance().navigation(IKKAccountOperation::class.java) ?: return false
            val launchLogin = LaunchLogin.create(true)
                .setTitle(loginTitle)
                .setTriggerPage(param.triggerPage)
            if (accountOpt.launchLoginIfNeeded(context, launchLogin)) {
                return false
            }
            val commentOpt = ARouter.getInstance().navigation(IKKCommentService::class.java)
            if (commentOpt?.handleErrorCode(context, CodeErrorType.ERROR_NEED_REAL_NAME.code) == true) {
                return false
            }
            return true
        }

        fun launch(context: Activity) {
            if (!checkCanPost(context)) return
            val intent = Intent(context, CommentEmitterActivity::class.java)
                .putExtra(EmitterConfig.getDialogParamKey(), this.param)
            context.startActivity(intent)
            // Must follow startActivity directly so the fade animations apply to this transition.
            context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

    }

}
