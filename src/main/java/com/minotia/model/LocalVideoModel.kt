package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaResultPathBean

/**
 *
 *本地媒体资源
 */
class LocalVideoModel(var videoId: Long = 0, var thumbPath: String = "") : LocalMediaModel() {
    /**
     * The result carries only a VideoBean. A path entry is added only when result.d() returns a
     * bean.
     */
    fun toMediaResult(): MediaResultBean {
        val result = MediaResultBean()
        val imageBean = MediaResultBean.VideoBean(key).apply {
            b(size)
            c(videoId)
            a(width)
            b(height)
            b(mimeType)
            a(id)
            a(thumbPath)
        }
        result.a(imageBean)
        val pathBean = result.d()
        if (pathBean != null) {
            val path = MediaResultPathBean()
            path.a(displayName)
            pathBean.a(path)
        }
        return result
    }

    /**
     * Only videoId and thumbPath are written, in the same order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(videoId)
        parcel.writeString(thumbPath)
    }

    class Creator : Parcelable.Creator<LocalVideoModel> {
        override fun createFromParcel(parcel: Parcel): LocalVideoModel {
            return LocalVideoModel(parcel.readLong(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LocalVideoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
