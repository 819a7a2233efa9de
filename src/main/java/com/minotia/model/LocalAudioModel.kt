package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.minotia.builder.music.RequestMusicParams
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaResultPathBean

/**
 *
 *本地媒体资源
 */
class LocalAudioModel(var audioId: Long = 0, var title: String = "", var artlist: String = "",
                      var album: String = "",
                      var duration: Long = -1, var filePath: String? = "",
                      var fileSize: Long = -1, var selected: Boolean = true,
                      var checked: Boolean = false) : LocalMediaModel() {
    //transform to MediaResultBean
    fun toMediaResult(requestMusicParams: RequestMusicParams): MediaResultBean {
        // The result carries only a MusicBean. A path entry is added only when result.c() returns
        // a bean.
        val result = MediaResultBean()
        val musicBean = MediaResultBean.MusicBean(key)
        musicBean.e(mimeType)
        musicBean.a(id)
        musicBean.a(title)
        musicBean.b(artlist)
        musicBean.c(album)
        musicBean.b(duration)
        musicBean.d(filePath)
        musicBean.c(audioId)
        musicBean.d(size)
        musicBean.e(mimeType)
        musicBean.e(fileSize)
        // The flag is computed from the mime type, not the file path.
        musicBean.b(matchesKeyword(requestMusicParams, mimeType))
        musicBean.a(isEqual(requestMusicParams.maxDuration, id))
        result.a(musicBean)
        val pathBean = result.c()
        if (pathBean != null) {
            val path = MediaResultPathBean()
            path.a(displayName)
            pathBean.a(path)
        }
        return result
    }

    /**
     * An empty type, a null allowSuffix or an empty allowSuffix all give false.
     */
    fun matchesKeyword(requestMusicParams: RequestMusicParams, type: String): Boolean {
        if (TextUtils.isEmpty(type)) {
            return false
        }
        requestMusicParams.allowSuffix?.run {
            for (i in this) {
                type.toLowerCase().contains(i)
                return true
            }
        }
        return false
    }

    fun matchesId(requestMusicParams: RequestMusicParams, id: Long):Boolean {
        return requestMusicParams.maxDuration == id
    }
    private  fun isEqual(a:Long,b:Long):Boolean{
       return a==(b)
    }

    /**
     * Write order must match the argument order in Creator.createFromParcel. Booleans travel as 1
     * or 0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(audioId)
        parcel.writeString(title)
        parcel.writeString(artlist)
        parcel.writeString(album)
        parcel.writeLong(duration)
        parcel.writeString(filePath)
        parcel.writeLong(fileSize)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (checked) 1 else 0)
    }

    class Creator : Parcelable.Creator<LocalAudioModel> {

        override fun createFromParcel(parcel: Parcel): LocalAudioModel {
            // Any nonzero int reads back as true, matching the 1/0 written for selected and
            // checked.
            return LocalAudioModel(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<LocalAudioModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
