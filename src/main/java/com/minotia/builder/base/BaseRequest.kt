/*
 * Holds the shared filters of a media request (media type, size bounds and count bounds) and moves
 * them through a Parcel. writeToParcel and Creator must agree field by field: the type goes first
 * as its enum name, then two longs, then two ints, and createFromParcel reads them back in that
 * order. Subclasses replace mediaType in their own init blocks.
 */
package com.minotia.builder.base

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.base.utils.ObjectUtils

/**
 * 请求相册的基础属性参数
 */
open class BaseRequest(
    /**
     * 媒体类型[MediaType]
     */
    var mediaType: MediaType = MediaType.IMAGE,
    /**
     * 允许选择的最小文件大小
     */
    val minSize: Long = -1,
    /**
     * 允许选择的最大文件大小
     */
    val maxSize: Long = -1,
    /**
     * 允许选择的最小文件数
     */
    val minCount: Int = -1,
    /**
     * 允许选择的最大文件数
     */
    val maxCount: Int = -1
): Parcelable {

    enum class MediaType {
        IMAGE, VIDEO, AUDIO, MUSIC, ALL;
    }

    enum class MimeType {
        PNG, JPG, WEBP, GIF, MP4, WAV, ALL;
    }

    /**
     * Hashes the same five fields that equals compares, so equal requests give equal hash codes.
     */
    override fun hashCode(): Int {
        return ObjectUtils.hash(mediaType, minSize, maxSize, minCount, maxCount)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BaseRequest) {
            return false
        }
        return mediaType == other.mediaType && minSize == other.minSize && maxSize == other.maxSize && minCount == other.minCount && maxCount == other.maxCount
    }

    override fun describeContents(): Int = 0

    /**
     * The enum is written by name, not by ordinal. The reader turns it back with
     * MediaType.valueOf, which throws if the name matches no constant.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType.name)
        parcel.writeLong(minSize)
        parcel.writeLong(maxSize)
        parcel.writeInt(minCount)
        parcel.writeInt(maxCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRequest> = Creator()
    }

    class Creator : Parcelable.Creator<BaseRequest> {
        override fun createFromParcel(source: Parcel): BaseRequest {
            return BaseRequest(source.readString().run { MediaType.valueOf(this) }, source.readLong(), source.readLong(), source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<BaseRequest?> = arrayOfNulls(size)

    }
}
