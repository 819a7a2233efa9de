package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaResultPathBean

/**
 *
 *本地媒体资源
 */
class LocalVideoModel(var duration: Long = 0, var thumbPath: String = "") : LocalMediaModel() {
    /**
     * The result carries only a VideoBean. A path entry is added only when result.videoBean is
     * not null.
     */
    fun toMediaResult(): MediaResultBean {
        val result = MediaResultBean()
        val videoBean = MediaResultBean.VideoBean(key).apply {
            size = this@LocalVideoModel.size
            duration = this@LocalVideoModel.duration
            width = this@LocalVideoModel.width
            height = this@LocalVideoModel.height
            mimeType = this@LocalVideoModel.mimeType
            id = this@LocalVideoModel.id
            thumbPath = this@LocalVideoModel.thumbPath
        }
        result.videoBean = videoBean
        val pathBean = result.videoBean
        if (pathBean != null) {
            val path = MediaResultPathBean()
            path.rawPath = displayName
            pathBean.pathBean = path
        }
        return result
    }

    /**
     * Duration and thumbPath are written in the same order createFromParcel reads them; the base
     * fields follow and are read back by readFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(duration)
        parcel.writeString(thumbPath)
        super.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<LocalVideoModel> {
        override fun createFromParcel(parcel: Parcel): LocalVideoModel {
            return LocalVideoModel(parcel.readLong(), parcel.readString()).apply { readFromParcel(parcel) }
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
