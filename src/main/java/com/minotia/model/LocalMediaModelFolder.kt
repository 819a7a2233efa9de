/*
 * Describes one media folder: its name, paths, item count, selection flag and the image or video
 * models in it. buildImageFolder and buildVideoFolder can be called on any instance and return a
 * new folder. Each uses the first item's displayName as the cover and the list size as the count.
 * Parceling covers only the five scalar fields, so images and videos are empty in a folder read
 * from a Parcel.
 */
package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.base.utils.CollectionUtils
import com.minotia.builder.pic.RequestPicParams

/**
 *
 *媒体返回的文件列表
 */
class LocalMediaModelFolder : Parcelable {
    private val medias = ArrayList<LocalMediaModel>()
    var images = ArrayList<LocalImageModel>()
        private set
    var videos = ArrayList<LocalVideoModel>()
        private set

    var name: String? = null
    var folderPath: String? = null
    var coverPath: String? = null
    var count: Int = 0
    /**
     * The getter is named isSelected for Java callers.
     */
    @get:JvmName("isSelected")
    var selected: Boolean = false

    constructor()

    /**
     * Reads in the order writeToParcel writes, with selected stored as one byte.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        folderPath = parcel.readString()
        coverPath = parcel.readString()
        count = parcel.readInt()
        selected = parcel.readByte() != 0.toByte()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(folderPath)
        parcel.writeString(coverPath)
        parcel.writeInt(count)
        parcel.writeByte(if (selected) 1.toByte() else 0.toByte())
    }


    /** Image */
    fun buildImageFolder(name: String, images: List<LocalImageModel>?, params: RequestPicParams?): LocalMediaModelFolder {
        val folder = LocalMediaModelFolder()
        folder.name = name
        // A null or empty list gives an empty cover path and a count of 0.
        folder.coverPath = if (CollectionUtils.isEmpty(images)) "" else (images?.get(0)?.displayName
                ?: "")
        folder.count = images?.size ?: 0
        if (images != null) {
            for (image in images) {
                // Overwrites checked on the caller's own models. With null params, matchesParams
                // returns true, so every image is checked.
                image.checked = image.matchesParams(params)
            }
            // Copies into a new list, so the folder's list is separate from the caller's, though
            // the models themselves are shared.
            folder.images = ArrayList(images)
        }
        return folder

    }

    /** Video */
    fun buildVideoFolder(name: String, videos: List<LocalVideoModel>?): LocalMediaModelFolder {
        val folder = LocalMediaModelFolder()
        with(folder) {
            this.name = name
            this.coverPath = if (CollectionUtils.isEmpty(videos)) "" else (videos?.get(0)?.displayName
                    ?: "")
            this.count = videos?.size ?: 0
            if (videos != null) {
                this.videos = ArrayList(videos)
            }
        }

        return folder
    }

    companion object CREATOR : Parcelable.Creator<LocalMediaModelFolder> {
        override fun createFromParcel(parcel: Parcel): LocalMediaModelFolder = LocalMediaModelFolder(parcel)

        override fun newArray(size: Int): Array<LocalMediaModelFolder?> = arrayOfNulls(size)
    }
}
