/*
 * Turns the emitter's input into a posted comic comment: sendComment passes the input and the
 * stored param's editInfo to sendCommentScene, which settles the target and subtype, then
 * sendCommentComic tracks the content, posts it and handles the reply. The param should be set
 * through setEmitterParam before sending, because when it has no editInfo its targetCommentId is
 * read with a non-null assertion. Results go two ways: a code on the per-call SendCallback and an
 * optional listener set once on the presenter.
 */
package com.cyvetec.comment

import com.cyvetec.client.library.comment.net.KKCommentAPIRestClient
import com.cyvetec.comic.business.emitter.ComicCommentDispatcher
import com.cyvetec.comic.comment.PostCommentCallback
import com.cyvetec.comic.event.CommentTrackEvent
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor
import com.cyvetec.comic.rest.model.API.APIConstant
import com.cyvetec.comic.rest.model.API.PostComicCommentResponse
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.comment.CommentEmitterParam
import com.cyvetec.library.comment.R
import com.cyvetec.library.comment.data.EmitterInputData
import com.cyvetec.library.net.exception.NetException

/**
 *
 * 类功能：控制发送评论的业务
 *
 */

class CommentEmitterActivityPresenter : BasePresent() {

    /**
     * Reset to empty by cleanSubmitId.
     */
    private var submitId = ""

    /**
     * Supplies the default editInfo and, when that is null, the targetCommentId used to build one.
     */
    var commentEmitterParam: CommentEmitterParam? = null
    private var emitterActivityPresentListener: EmitterActivityPresentListener? = null

    fun cleanSubmitId() {
        submitId = ""
    }

    fun setEmitterParam(emitterParam: CommentEmitterParam) {
        this.commentEmitterParam = emitterParam
    }

    /**
     * Always uses the editInfo held in commentEmitterParam, so a send made before setEmitterParam
     * builds a default target.
     */
    fun sendComment(sceneType: Int, data: EmitterInputData, callback: StyleProcessor.SendCallback){
        data.allRichData
        sendCommentScene(sceneType, data, commentEmitterParam?.editInfo, callback)
    }

    /**
     * 手动发送数据
     */
    private fun sendCommentScene(
        sceneType: Int,
        input: EmitterInputData,
        editInfo: LaunchCommentEdit?,
        callback: StyleProcessor.SendCallback
    ) {
        // Only the COMIC scene is handled, and any other sceneType returns without calling
        // callback.
        if (sceneType == CommentEmitterParam.SceneType.COMIC.value) {
            // The subtype comes from the edit target when one is given, otherwise it is the comic
            // comment type's name.
            val subType: String = if (editInfo != null) editInfo.targetType() else APIConstant.CommentType.comic.name
            // The default edit is a non-reply whose target id and comic id are both
            // targetCommentId, with the trigger page taken from the view's context string.
            val editInfo = editInfo ?: LaunchCommentEdit.create(commentEmitterParam?.targetCommentId?.toLong()!!, subType).setReply(false)
                .setComicId(commentEmitterParam?.targetCommentId?.toLong()!!).setTriggerPage(mvpView.getCtx()?.getString(R.string.TriggerPageDetail)).setFromSource(8)
            sendCommentComic(editInfo, subType, input, callback)
        }
    }

    private fun sendCommentComic(editInfo: LaunchCommentEdit, subType: String, data: EmitterInputData, callback: StyleProcessor.SendCallback) {
        // Sync to social is requested only for a top-level comment (not a reply) that carries
        // audio.
        var syncToSocial = !editInfo.isReply() && data.hasAudio()
        // Captured here because the success callback's own parameter named data hides this input.
        var contentText = data.contentText()
        CommentTrackEvent.create(data.contentText()).setContentInfo(data.contentType, data.audioData, data.mediaCount).setLaunchEdit(editInfo).setHasAudio(data.hasAudio()).setFromEmitter(true).track()
        KKCommentAPIRestClient.postComicComment2(editInfo.targetId().toString(), subType, data.contentType, data.toContentInfoJson(), syncToSocial).enqueue(object : PostCommentCallback() {
            // The response is asserted non-null and handed to onCommentPosted.
            override fun onSuccessful(data: PostComicCommentResponse?) = onCommentPosted(data!!)

            override fun onFailure(e: NetException) {
                // Result code 2 marks failure and 1 marks success for the SendCallback.
                callback.onResult(2)
                emitterActivityPresentListener?.onError(e.code)
            }

            // These overrides expose the edit's target, reply flag and source to the
            // PostCommentCallback base class.
            override fun targetId() = editInfo.targetId()

            override fun isReply() = editInfo.isReply()

            override fun fromSource() = editInfo.fromSource()

            override fun onCommentPosted(dataResponse: PostComicCommentResponse) {
                // The base class handling runs before the listener, toast and callback.
                super.onCommentPosted(dataResponse)
                emitterActivityPresentListener?.onSuccess()
                if (isReply()) {
                    UIUtil.showToast(R.string.reply_sucess, 0)
                } else {
                    UIUtil.showToast(R.string.comment_sucess, 0)
                }
                callback.onResult(1)
                ComicCommentDispatcher.dispatch(Global.getContext(), contentText, editInfo)
                // A second tracking event is sent after success, with content type fixed to 1.
                CommentTrackEvent.create(contentText).setContentInfo(1, data.audioData, data.mediaCount).setLaunchEdit(editInfo).setHasAudio(data.hasAudio()).setFromEmitter(true).track()
            }
        })
    }

    fun setEmitterActivityPresentListener(emitterActivityPresentListener: EmitterActivityPresentListener) {
        this.emitterActivityPresentListener = emitterActivityPresentListener
    }

    interface EmitterActivityPresentListener{
        fun onSuccess()
        fun onError(status:Int)
    }
}
