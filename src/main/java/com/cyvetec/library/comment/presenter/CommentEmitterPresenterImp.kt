/*
 * Keeps the state of a comment input box in one EmitterInputData: typed text, mentioned users, and
 * attached images, animations, audio or video. insertData and removeData change that state, then
 * clear the view's bottom panel and notify the OnEmitterDataChange listener. The canAdd checks and
 * isRichDataConflict decide whether a new attachment kind fits with what is already attached.
 * getRichDataConfictHint turns a refusal into a message. buildDraft and send read the same state
 * to build a draft or to pass the text to a StyleProcessor.
 */
package com.cyvetec.library.comment.presenter

import android.content.Context
import android.text.TextUtils
import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo
import com.cyvetec.comic.library.model.kkcomment.edit.InputData
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor
import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.community.ugc.post.model.RichDataModel
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.comment.R
import com.cyvetec.library.comment.data.EmitterInputData
import com.cyvetec.library.comment.data.PostReplyDraftData
import com.cyvetec.library.comment.ui.ICommentEmitterView
import java.io.File

class CommentEmitterPresenterImp : BasePresent(),
    ICommentEmitterPresenter {
    @BindV
    var commentEmitterView: ICommentEmitterView? = null
        private set

    /**
     * This single mutable holder is shared by every method here, and reset clears it.
     */
    val data: EmitterInputData = EmitterInputData()
    var onEmitterDataChange: OnEmitterDataChange? = null

    /**
     * The draft lists the attachments first, then one text item if there is text.
     */
    fun buildDraft(): PostReplyDraftData {
        // The cast holds because getMediaData builds a new mutableListOf, so adding the text item
        // leaves data.mediaList unchanged.
        val richDatas = getMediaData() as MutableList<RichDataModel>
        if (!TextUtils.isEmpty(data.editContent)) {
            val model = RichDataModel()
            model.type = com.cyvetec.community.consume.postdetail.model.PostContentType.TEXT.type
            if (data.editContent == "@") {
                // a lone "@" is stored as empty text
                model.text = ""
            } else {
                model.text = data.editContent
            }
            model.atUserList = data.mentionUsers
            richDatas.add(model)
        }

        return PostReplyDraftData(richDatas)
    }

    /**
     * Only one attachment kind is returned, in priority order: the media list if it is non-empty,
     * otherwise video, otherwise audio.
     */
    fun getMediaData(): List<RichDataModel> {
        val richData = mutableListOf<RichDataModel>()
        if (Utility.getSize(data.mediaList) > 0) {
            richData.addAll(data.mediaList)
        } else if (data.videoData != null) {
            richData.add(data.videoData!!)
        } else if (data.audioData != null) {
            richData.add(data.audioData!!)
        }

        return richData
    }

    fun upDateEditContent(content: String) {
        data.editContent = content
    }

    fun selectImage() {
        callGallery()
    }

    fun callGallery() {
        // The nine-image cap is checked first, so a full image list gets its own message rather
        // than the mixed-type tip.
        if (getAddedImageCount() >= 9) {
            UIUtil.showToast(mvpView.getCtx(), "最多添加9张图片")
            return
        }

        if (!canAddImage()) {
            UIUtil.showToast(mvpView.getCtx(), R.string.emitter_media_multi_tip)
            return
        }
    }

    fun canAddImage(): Boolean {
        // Images may be added only while fewer than nine are attached and neither audio nor video
        // is present.
        return data.mediaCount < 9 && data.audioData == null && data.videoData == null
    }

    fun canAddAudio(): Boolean {
        // Audio or video fits only when nothing at all is attached; for example, one attached
        // image makes both this and canAddVideo false.
        return data.mediaCount == 0 && data.videoData == null && data.audioData == null
    }

    fun canAddVideo(): Boolean {
        return data.mediaCount == 0 && data.videoData == null && data.audioData == null
    }

    fun isAudioLimit(): Boolean {
        return data.audioData != null
    }

    fun setMiediaType(imageType: Int) {
    }

    fun isMediaDataValid(localMedias: File): Boolean {
        return isMediaDataValid(mvpView.getCtx(), localMedias)
    }

    fun isMediaDataValid(context: Context?, localMedias: File): Boolean {
        return true
    }


    fun selectVideo() {
    }


    open fun insertData(
        type: PostContentType?,
        file: File?
    ) {
        val newData = RichDataModel()
        // The type must be non-null because it is dereferenced here.
        newData.type = type!!.type
        file?.let {
            newData.filePath = it.path
        }

        when (PostContentType.getType(type.type)) {
            // Pictures and animations share the media list, while audio and video each occupy a
            // single slot that a new insert replaces.
            PostContentType.PIC -> {
                data.addMedia(newData)
            }
            PostContentType.AUDIO -> {
                data.audioData = newData
            }
            PostContentType.VIDEO -> {
                data.videoData = newData
            }
            PostContentType.ANIMATION -> {
                data.addMedia(newData)
            }
            else -> {
            }
        }

        commentEmitterView?.clearBottomView()
        onEmitterDataChange?.onDataAdded(type)
    }

    override fun removeData(type: PostContentType?, position: Int) {
        // The position is used only for the list kinds; audio and video simply clear their slot.
        when (PostContentType.getType(type!!.type)) {
            PostContentType.PIC -> {
                data.removeMedia(position)
            }
            PostContentType.AUDIO -> {
                data.audioData = null
            }
            PostContentType.VIDEO -> {
                data.videoData = null
            }
            PostContentType.ANIMATION -> {
                data.removeMedia(position)
            }
            else -> {
            }
        }

        commentEmitterView?.clearBottomView()
        onEmitterDataChange?.onDataRemoved(type)
    }


    open fun reset() {
        data.reset()
    }

    fun send(
        styleInfo: EditStyleInfo?,
        content: String?,
        isAllowModifyWidth: Boolean,
        processor: StyleProcessor
    ) {
        data.editContent = content
        data.sendFlag = isAllowModifyWidth
        data.allRichData

        // Callback type 1 shows and then hides the bottom view, type 2 only shows it, and the
        // callback does nothing once the view is unbound.
        val callback = StyleProcessor.SendCallback { type ->
            val emitterView = commentEmitterView ?: return@SendCallback
            if (type == 1) {
                emitterView.showBottomView()
                emitterView.hideBottomView()
            }
            if (type == 2) {
                emitterView.showBottomView()
            }
        }
        processor.onSend(null, styleInfo, callback)
    }

    fun getRichDataConfictHint(nowContentType: Int, emitType: Int): String? {
        // This returns an empty string when there is no conflict. For example, code 1 with nine
        // images gives the nine-image message, and code 1 with a video attached gives the
        // mixed-type hint. Code 2 has no branch, so it also gives an empty string.
        return if (isRichDataConflict(nowContentType)) {
            when (nowContentType) {
                1 -> if (data.mediaCount >= 9) "最多添加9张图片" else getMultiMediaTypeConflictHint(
                    emitType
                )
                4 -> if (data.audioData != null) "最多添加1个音频" else getMultiMediaTypeConflictHint(
                    emitType
                )
                else -> ""
            }
        } else ""
    }

    // emitType bits: 1 image, 4 audio, 2 video
    private fun getMultiMediaTypeConflictHint(emitType: Int): String? {
        // Names are joined with "/" in image, audio, video order; for example, emitType 5 (1 and
        // 4) yields the image and audio names, and 0 yields only the prefix and the suffix.
        var hint = "只可以添加"
        var isFirst = true
        if (emitType and 1 != 0) {
            hint += "图片"
            isFirst = false
        }
        if (emitType and 4 != 0) {
            if (!isFirst) hint += "/"
            hint += "语音"
            isFirst = false
        }
        if (emitType and 2 != 0) {
            if (!isFirst) hint += "/"
            hint += "视频"
        }
        hint += "中的一种"
        return hint
    }

    // nowContentType: 1 image, 2 video, 4 audio
    fun isRichDataConflict(nowContentType: Int): Boolean {
        // Any unknown code is treated as no conflict.
        return when (nowContentType) {
            1 -> !canAddImage()
            2 -> !canAddVideo()
            4 -> !canAddAudio()
            else -> false
        }
    }

    /**
     * Called after each insertData or removeData, with the content type that changed.
     */
    interface OnEmitterDataChange {
        fun onDataAdded(type: PostContentType)
        fun onDataRemoved(type: PostContentType)
    }

    fun getAddedImageCount(): Int {
        return data.mediaCount
    }

    fun getInputData(): InputData {
        // This returns the live holder, so later edits through this presenter are visible to
        // whoever holds it.
        return data
    }
}
