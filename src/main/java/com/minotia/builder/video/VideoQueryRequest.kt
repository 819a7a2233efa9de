/*
 * Describes a video media query bounded by fromTime and toTime, both -1 by default, and sets the
 * base request's media type to video in init. Only the two times go into a Parcel, and
 * createFromParcel rebuilds through the constructor, so init sets the media type again.
 */
package com.minotia.builder.video

import android.os.Parcel
import android.os.Parcelable

import com.cyvetec.library.base.utils.ObjectUtils
import com.minotia.builder.base.BaseRequest

/**
 * 视频媒体查询请求
 */
class VideoQueryRequest(
        val fromTime: Long = -1,
        val toTime: Long = -1
) : BaseRequest(), Parcelable {

    init {
        mediaType = BaseRequest.MediaType.VIDEO
    }

    override fun hashCode(): Int {
        // Multiplies the base hash by 31 and adds the hash of both times, so requests that equals
        // treats as equal also hash alike.
        return super.hashCode() * 31 + ObjectUtils.hash(fromTime, toTime)
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is VideoQueryRequest && fromTime == other.fromTime && toTime == other.toTime
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fromTime)
        dest.writeLong(toTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoQueryRequest> = object : Parcelable.Creator<VideoQueryRequest> {
            override fun createFromParcel(source: Parcel): VideoQueryRequest {
                return VideoQueryRequest(source.readLong(), source.readLong())
            }

            override fun newArray(size: Int): Array<VideoQueryRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
