/*
 * Wraps one local audio file's metadata as a Parcelable LocalMediaModel and turns it into a
 * MediaResultBean for a music request. toMediaResult copies the fields into a MusicBean, sets its
 * selected flag through matchesKeyword, and adds a path entry holding displayName. Parceling
 * relies on writeToParcel and the nested Creator agreeing on field order.
 */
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
class LocalAudioModel(var audioId: Long = 0, var title: String = "", var artist: String = "",
                      var album: String = "",
                      var duration: Long = -1, var filePath: String? = "",
                      var fileSize: Long = -1, var isSelected: Boolean = true,
                      var isChecked: Boolean = false) : LocalMediaModel() {
    /** The file's extension, from its path. */
    val extension: String?
        get() = filePath?.substringAfterLast('.', "")

    //transform to MediaResultBean
    fun toMediaResult(requestMusicParams: RequestMusicParams): MediaResultBean {
        // The result carries only a MusicBean. A path entry is added only when result.musicBean is
        // not null.
        val result = MediaResultBean()
        // The MusicBean is keyed by the inherited key, which LocalMediaModel generates unless one
        // is passed.
        val musicBean = MediaResultBean.MusicBean(key)
        musicBean.mimeType = mimeType
        musicBean.id = id
        musicBean.title = title
        musicBean.artist = artist
        musicBean.album = album
        musicBean.duration = duration
        musicBean.filePath = filePath
        musicBean.audioId = audioId
        musicBean.size = size
        musicBean.mimeType = mimeType
        musicBean.fileSize = fileSize
        // The flag is computed from the file's extension, not the mime type.
        musicBean.isSelected = matchesKeyword(requestMusicParams, extension ?: "")
        musicBean.isChecked = isEqual(requestMusicParams.maxDuration, id)
        result.musicBean = musicBean
        val pathBean = result.musicBean
        if (pathBean != null) {
            val path = MediaResultPathBean()
            // rawPath takes the inherited displayName, while filePath goes only into the MusicBean
            // itself.
            path.rawPath = displayName
            pathBean.pathBean = path
        }
        return result
    }

    fun matchesKeyword(requestMusicParams: RequestMusicParams, type: String): Boolean {
        // An empty type, such as the extension of a path with no dot, never matches.
        if (TextUtils.isEmpty(type)) {
            return false
        }
        requestMusicParams.allowSuffix?.run {
            for (i in this) {
                // Only the type is lowercased, and the match is by substring: extension "MP3"
                // becomes "mp3", which contains a suffix "mp3", so the result is true. A null
                // allowSuffix or no hit falls through to false.
                if (type.lowercase().contains(i)) {
                    return true
                }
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
     * Writes the nine constructor fields, with booleans as 1 or 0, in the exact order
     * Creator.createFromParcel reads them back. No base fields are written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(audioId)
        parcel.writeString(title)
        parcel.writeString(artist)
        parcel.writeString(album)
        parcel.writeLong(duration)
        parcel.writeString(filePath)
        parcel.writeLong(fileSize)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    class Creator : Parcelable.Creator<LocalAudioModel> {

        override fun createFromParcel(parcel: Parcel): LocalAudioModel {
            // Null strings for title, artist and album become "", while filePath stays nullable.
            // Inherited fields, key included, take their constructor defaults.
            return LocalAudioModel(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0)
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
