/*
 * Packs the display and tracking settings for one post-list item into an Android Parcel and
 * rebuilds them from it. writeToParcel and CREATOR.createFromParcel must agree field by field:
 * values go out in constructor order and come back as constructor arguments, which Kotlin
 * evaluates left to right. equals and hashCode cover all eleven properties, so two instances match
 * only when every value is the same, position included.
 */
package com.cyvetec.community.consume.feed.uilist.param

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.community.track.TrackerParam

/**
 * Function: 图文列表item的全参数model
 *
 * @param kuModelListType 图文列表的种类
 * @param worldListType 世界列表的种类
 * @param position item所在的position
 * @param trackerParam 详见[TrackerParam]
 * @param postContentLinesLimit 帖子内容展示的行数
 * @param keyword 搜索关键词
 * @param videoScrollTag 视频相关tag
 * @param enableHilightKeyword 是否高亮搜索关键词
 * @param descMsg 标签描述
 * @param dividerHeightDp 分割线高度
 * @param triggerItemName 触发埋点的item名称
 */
class KUModelFullParam(
    private val kuModelListType: Int,
    private val worldListType: Int,
    private val position: Int,
    private val trackerParam: TrackerParam,
    private var postContentLinesLimit: Int,
    private var keyword: String?,
    private var videoScrollTag: String?,
    private var enableHilightKeyword: Boolean,
    private var descMsg: String,
    private var dividerHeightDp: Float,
    private var triggerItemName: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(kuModelListType)
        out.writeInt(worldListType)
        out.writeInt(position)
        // The tracker data is written inline with no class header, so the reader must call
        // TrackerParam.CREATOR at exactly this third slot.
        trackerParam.writeToParcel(out, flags)
        out.writeInt(postContentLinesLimit)
        out.writeString(keyword)
        out.writeString(videoScrollTag)
        // The flag travels as an int, 1 for true and 0 for false; the reader turns any non-zero
        // value back into true.
        out.writeInt(if (enableHilightKeyword) 1 else 0)
        out.writeString(descMsg)
        out.writeFloat(dividerHeightDp)
        out.writeString(triggerItemName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KUModelFullParam> {
            // Reads in the same order writeToParcel writes. keyword and videoScrollTag may come
            // back null, while descMsg and triggerItemName are asserted non-null with !!, so a
            // null in either of those slots throws.
            override fun createFromParcel(parcel: Parcel) =
                KUModelFullParam(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    TrackerParam.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<KUModelFullParam?>(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KUModelFullParam) return false

        if (kuModelListType != other.kuModelListType) return false
        if (worldListType != other.worldListType) return false
        if (position != other.position) return false
        if (trackerParam != other.trackerParam) return false
        if (postContentLinesLimit != other.postContentLinesLimit) return false
        if (keyword != other.keyword) return false
        if (videoScrollTag != other.videoScrollTag) return false
        if (enableHilightKeyword != other.enableHilightKeyword) return false
        if (descMsg != other.descMsg) return false
        // Uses compareTo rather than != so NaN equals NaN and 0.0f differs from -0.0f, which keeps
        // equals in line with Float.hashCode below.
        if (dividerHeightDp.compareTo(other.dividerHeightDp) != 0) return false
        if (triggerItemName != other.triggerItemName) return false

        return true
    }

    /**
     * Folds each property into the running value with multiplier 31, and null strings add 0. For
     * example, list types 1 and 2 give 31 × 1 + 2 = 33 before position is added.
     */
    override fun hashCode(): Int {
        var result = kuModelListType
        result = 31 * result + worldListType
        result = 31 * result + position
        result = 31 * result + trackerParam.hashCode()
        result = 31 * result + postContentLinesLimit
        result = 31 * result + (keyword?.hashCode() ?: 0)
        result = 31 * result + (videoScrollTag?.hashCode() ?: 0)
        result = 31 * result + if (enableHilightKeyword) 1 else 0
        result = 31 * result + descMsg.hashCode()
        result = 31 * result + dividerHeightDp.hashCode()
        result = 31 * result + triggerItemName.hashCode()
        return result
    }


    override fun toString(): String {
        return "KUModelFullParam(kuModelListType=$kuModelListType, worldListType=$worldListType, position=$position, trackerParam=$trackerParam, postContentLinesLimit=$postContentLinesLimit, keyword=$keyword, videoScrollTag=$videoScrollTag, enableHilightKeyword=$enableHilightKeyword, descMsg=$descMsg, dividerHeightDp=$dividerHeightDp, triggerItemName=$triggerItemName)"
    }
}
