/*
 * Parcelable set of comment emitter options, filled by CommentEmitterLauncher.Builder and carried
 * in an Intent extra. writeToParcel and the Parcel constructor must handle fields in exactly the
 * same order and with the same types. That order differs from the declaration order: maxLength,
 * for example, is written after inputType. comicDetail travels as a Gson JSON string and editInfo
 * as a nested Parcelable.
 */
package com.cyvetec.library.comment

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.base.utils.GsonUtil

class CommentEmitterParam() :Parcelable{

    var targetCommentId: String = ""//目标评论ID
    var targetUserName: String = ""//目标评论昵称
    var content: String=""
    var anonymous: Boolean = false
    var forceEdit: Boolean = false
    var postReplyType: Int = EmitterPostReplyType.Post.getType()
    var commentHint: String = ""
    var triggerPage: String = ""
    var emptyText: String = "无"
    var limitCount: Int = 0
    var timestamp: Long = 0
    var editable: Boolean = false
    var withEmoji: Boolean = false
    var maxLength: Int = 0       //输入框输入的最大文字数量
    var showVoice: Boolean = false
    var needAuth :Boolean = false
    var pending: Boolean = false
    var autoFocus :Boolean = true
    var type : Int = 0
    var source: String = ""
    var sendTime: Long = 0
    var referrer: String = ""
    /**
     * Enum-backed options are stored as plain Int; the Builder converts them with getValue() or
     * value.
     */
    var inputType: Int = CMConstant.PostInputType.COMMENT.getValue()
    var sceneType: Int = SceneType.SOCIAL.value
    var comicDetail: ComicDetailResponse? = null
    var editInfo: LaunchCommentEdit?= null
    var showCloseButton: Boolean = false
    var pageKey: String = ""
    var autoTrackExposure = false

    /**
     * Reads mirror writeToParcel step for step; any new field needs the same position and type in
     * both, or every later read shifts.
     */
    constructor(parcel: Parcel) : this() {
        // The strings are non-null when written, so they round-trip. A null read would turn into
        // the text "null" through toString().
        targetCommentId = parcel.readString().toString()
        targetUserName = parcel.readString().toString()
        content = parcel.readString().toString()
        // Booleans travel as one byte, written as 1 or 0; any non-zero byte reads back as true.
        anonymous = parcel.readByte() != 0.toByte()
        forceEdit = parcel.readByte() != 0.toByte()
        postReplyType = parcel.readInt()
        commentHint = parcel.readString().toString()
        triggerPage = parcel.readString().toString()
        emptyText = parcel.readString().toString()
        limitCount = parcel.readInt()
        timestamp = parcel.readLong()
        editable = parcel.readByte() != 0.toByte()
        withEmoji = parcel.readByte() != 0.toByte()
        showVoice = parcel.readByte() != 0.toByte()
        referrer = parcel.readString().toString()
        inputType = parcel.readInt()
        maxLength = parcel.readInt()
        needAuth = parcel.readByte() != 0.toByte()
        pending = parcel.readByte() != 0.toByte()
        autoFocus = parcel.readByte() != 0.toByte()
        type = parcel.readInt()
        sendTime = parcel.readLong()
        source = parcel.readString().toString()
        sceneType = parcel.readInt()
        autoTrackExposure = parcel.readByte() != 0.toByte()
        // Nested parcelables are loaded with their own class's loader, and a null written value
        // reads back as null.
        // The detail is a plain model, not a Parcelable: it travels as its JSON.
        comicDetail = parcel.readString()?.let { GsonUtil.fromJson(it, ComicDetailResponse::class.java) }
        editInfo = parcel.readParcelable(LaunchCommentEdit::class.java.classLoader)
        showCloseButton = parcel.readByte() != 0.toByte()
        pageKey = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetCommentId)
        parcel.writeString(targetUserName)
        parcel.writeString(content)
        parcel.writeByte(if (anonymous) 1 else 0)
        parcel.writeByte(if (forceEdit) 1 else 0)
        parcel.writeInt(postReplyType)
        parcel.writeString(commentHint)
        parcel.writeString(triggerPage)
        parcel.writeString(emptyText)
        parcel.writeInt(limitCount)
        parcel.writeLong(timestamp)
        parcel.writeByte(if (editable) 1 else 0)
        parcel.writeByte(if (withEmoji) 1 else 0)
        parcel.writeByte(if (showVoice) 1 else 0)
        parcel.writeString(referrer)
        parcel.writeInt(inputType)
        parcel.writeInt(maxLength)
        parcel.writeByte(if (needAuth) 1 else 0)
        parcel.writeByte(if (pending) 1 else 0)
        parcel.writeByte(if (autoFocus) 1 else 0)
        parcel.writeInt(type)
        parcel.writeLong(sendTime)
        parcel.writeString(source)
        parcel.writeInt(sceneType)
        parcel.writeByte(if (autoTrackExposure) 1 else 0)
        // A null comicDetail writes a null string, which the ?.let in the reader turns back into
        // null.
        parcel.writeString(comicDetail?.let { GsonUtil.toJson(it) })
        // Paired with readParcelable, which also accepts a null editInfo.
        parcel.writeParcelable(editInfo, 0)
        parcel.writeByte(if (showCloseButton) 1 else 0)
        parcel.writeString(pageKey)
    }

    /**
     * No file descriptors are written, so the mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework requires.
     */
    companion object CREATOR : Parcelable.Creator<CommentEmitterParam> {
        override fun createFromParcel(parcel: Parcel): CommentEmitterParam {
            return CommentEmitterParam(parcel)
        }

        override fun newArray(size: Int): Array<CommentEmitterParam?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The value is what goes into sceneType and the parcel; SOCIAL (0) is the default.
     */
    enum class SceneType(val value:Int) {
        SOCIAL(0),
        COMIC(1);

        companion object
    }
}
