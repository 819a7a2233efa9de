/*
 * Holds the layout, visibility and tracking options for one post card in a linear list and moves
 * them through an Android Parcel. The write order in writeToParcel is the contract for
 * CREATOR.createFromParcel, which passes each value it reads straight into the constructor in the
 * same order. Adding, removing or reordering a property therefore means changing both together.
 * The tracker data comes first and the card style travels as its enum name. equals and hashCode
 * compare every property, including position.
 */
package com.cyvetec.community.consume.feed.uilist.param

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.community.track.TrackerParam
import com.cyvetec.community.utils.CMConstant

/**
 * 帖子item使用的数据类
 * @param trackerParam 埋点基础数据
 * @param postContentLinesLimit 帖子内容展示的行数
 * @param dividerHeightDp 分割线高度
 * @param contentTextSize 内容文字大小
 * @param descMsg 标签描述
 * @param enableShowEditorTitle 展示"编辑"标头
 * @param enableHilightKeyword 是否高亮搜索关键词
 * @param enableShowFollowBtn 展示关注按钮
 * @param videoScrollTag 视频相关tag
 * @param keyword 搜索关键词
 * @param enableShowLink 会显示链接
 * @param enableShowHotComments 会显示热评
 * @param enableShowFeedback 展示反馈计数
 * @param cardStyle 帖子卡片样式
 * @param position item在列表的index
 */
class LinearPostCardParam(
    private val trackerParam: TrackerParam,
    private var cardStyle: CMConstant.LinearPostCardUIStyle,
    private var position: Int,
    private var postContentLinesLimit: Int,
    private var dividerHeightDp: Float,
    private val contentTextSize: Int,
    private var keyword: String?,
    private var enableHilightKeyword: Boolean,
    private var videoScrollTag: String?,
    private var enableShowFollowBtn: Boolean,
    private var enableShowLink: Boolean,
    private var enableShowHotComments: Boolean,
    private var descMsg: String,
    private var enableShowEditorTitle: Boolean,
    private var enableShowFeedback: Boolean,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written inline before anything else, so the reader must start with TrackerParam.CREATOR
        // before reading any other field.
        trackerParam.writeToParcel(out, flags)
        // The enum goes out by name, not ordinal, and is read back with valueOf, which throws
        // IllegalArgumentException if the string names no LinearPostCardUIStyle constant.
        out.writeString(cardStyle.name)
        out.writeInt(position)
        out.writeInt(postContentLinesLimit)
        out.writeFloat(dividerHeightDp)
        out.writeInt(contentTextSize)
        out.writeString(keyword)
        // Each Boolean in this method is written as 1 or 0 and read back as readInt() != 0.
        out.writeInt(if (enableHilightKeyword) 1 else 0)
        out.writeString(videoScrollTag)
        out.writeInt(if (enableShowFollowBtn) 1 else 0)
        out.writeInt(if (enableShowLink) 1 else 0)
        out.writeInt(if (enableShowHotComments) 1 else 0)
        out.writeString(descMsg)
        out.writeInt(if (enableShowEditorTitle) 1 else 0)
        out.writeInt(if (enableShowFeedback) 1 else 0)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearPostCardParam) return false

        if (trackerParam != other.trackerParam) return false
        if (cardStyle != other.cardStyle) return false
        if (position != other.position) return false
        if (postContentLinesLimit != other.postContentLinesLimit) return false
        // Compared with compareTo so NaN matches NaN and 0.0f differs from -0.0f, matching how
        // Float.hashCode treats them.
        if (dividerHeightDp.compareTo(other.dividerHeightDp) != 0) return false
        if (contentTextSize != other.contentTextSize) return false
        if (keyword != other.keyword) return false
        if (enableHilightKeyword != other.enableHilightKeyword) return false
        if (videoScrollTag != other.videoScrollTag) return false
        if (enableShowFollowBtn != other.enableShowFollowBtn) return false
        if (enableShowLink != other.enableShowLink) return false
        if (enableShowHotComments != other.enableShowHotComments) return false
        if (descMsg != other.descMsg) return false
        if (enableShowEditorTitle != other.enableShowEditorTitle) return false
        if (enableShowFeedback != other.enableShowFeedback) return false
        return true
    }

    /**
     * Folds the properties in the same order as equals with multiplier 31, so equal instances give
     * equal hashes. A null keyword or videoScrollTag adds 0 and each flag adds 1 or 0. For
     * example, if the value after cardStyle is r, position 3 and then postContentLinesLimit 2 make
     * it 31 × (31 × r + 3) + 2.
     */
    override fun hashCode(): Int {
        var result = trackerParam.hashCode()
        result = 31 * result + cardStyle.hashCode()
        result = 31 * result + position
        result = 31 * result + postContentLinesLimit
        result = 31 * result + dividerHeightDp.hashCode()
        result = 31 * result + contentTextSize
        result = 31 * result + (keyword?.hashCode() ?: 0)
        result = 31 * result + if (enableHilightKeyword) 1 else 0
        result = 31 * result + (videoScrollTag?.hashCode() ?: 0)
        result = 31 * result + if (enableShowFollowBtn) 1 else 0
        result = 31 * result + if (enableShowLink) 1 else 0
        result = 31 * result + if (enableShowHotComments) 1 else 0
        result = 31 * result + descMsg.hashCode()
        result = 31 * result + if (enableShowEditorTitle) 1 else 0
        result = 31 * result + if (enableShowFeedback) 1 else 0
        return result
    }

    override fun toString(): String {
        return "LinearPostCardParam(trackerParam=$trackerParam, cardStyle=$cardStyle, position=$position, postContentLinesLimit=$postContentLinesLimit, dividerHeightDp=$dividerHeightDp, contentTextSize=$contentTextSize, keyword=$keyword, enableHilightKeyword=$enableHilightKeyword, videoScrollTag=$videoScrollTag, enableShowFollowBtn=$enableShowFollowBtn, enableShowLink=$enableShowLink, enableShowHotComments=$enableShowHotComments, descMsg=$descMsg, enableShowEditorTitle=$enableShowEditorTitle, enableShowFeedback=$enableShowFeedback)"
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LinearPostCardParam> {
            // Arguments are evaluated left to right, so each read lines up with the matching
            // write. descMsg and the style name are forced non-null with !!, while keyword and
            // videoScrollTag may be null.
            override fun createFromParcel(parcel: Parcel): LinearPostCardParam {
                return LinearPostCardParam(
                    TrackerParam.CREATOR.createFromParcel(parcel),
                    CMConstant.LinearPostCardUIStyle.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // Gives a null-filled array of the requested size, which Parcel needs when reading
            // arrays of this type.
            override fun newArray(size: Int): Array<LinearPostCardParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}
