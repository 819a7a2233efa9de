/*
 * Bundles a video query with paging, size limits and an optional list of already chosen media so
 * they can pass through a Parcel. writeToParcel and CREATOR.createFromParcel must stay in step:
 * the nested request's two longs come first, then four ints, then a presence marker and, when
 * present, the count and each element.
 */
package com.minotia.builder.pic

import android.os.Parcel
import android.os.Parcelable

import com.minotia.builder.video.VideoQueryRequest
import com.minotia.resultbean.MediaResultBean

/**
 * 描述 : 打开视频选择类型
 */
class RequestVideoParams(
        val request: VideoQueryRequest = VideoQueryRequest(),
        private val page: Int = 1,
        val pageSize: Int = 100,
        val minSize: Int = -1,
        val maxSize: Int = -1,
        private val selectedMedia: ArrayList<MediaResultBean>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested request is written inline rather than through writeParcelable, so the reader
        // must call VideoQueryRequest.CREATOR directly instead of readParcelable.
        request.writeToParcel(dest, 0)
        dest.writeInt(page)
        dest.writeInt(pageSize)
        dest.writeInt(minSize)
        dest.writeInt(maxSize)
        // A null list writes only the 0 marker, while an empty list writes 1 and then a count of
        // 0, so the two cases come back apart.
        if (null != selectedMedia) {
            dest.writeInt(1)
            dest.writeInt(selectedMedia.size)
            selectedMedia.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestVideoParams> = object : Parcelable.Creator<RequestVideoParams> {
            override fun createFromParcel(source: Parcel): RequestVideoParams {
                // Kotlin evaluates arguments left to right, so each readInt picks up page,
                // pageSize, minSize and maxSize in the order they were written.
                return RequestVideoParams(
                        VideoQueryRequest.CREATOR.createFromParcel(source),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        // a non-zero marker is followed by the element count and the elements
                        if (source.readInt() != 0) source.readInt().let { count ->
                            ArrayList<MediaResultBean>(count).apply { repeat(count) { add(source.readParcelable(RequestVideoParams::class.java.classLoader)) } }
                        }
                        else null)
            }

            override fun newArray(size: Int): Array<RequestVideoParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
