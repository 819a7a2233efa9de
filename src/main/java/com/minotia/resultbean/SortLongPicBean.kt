/*
 * Holds one long-picture item: its source media (image, video or music), its slice order, the
 * slices cut from it, the slice rectangle, a region decoder, the adapter view type and a
 * placeholder resource. Parceling carries only mediaId and the image, music and video beans.
 * sliceIndex, sliceBeans, mRect, decoder, itemType and placeholderResId come back from a parcel
 * with their initial values.
 */
package com.minotia.resultbean

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.minotia.sortpost.longpic.SortLongPicAdapter
import com.minotia.sortpost.longpic.region.interface_.ImageRegionDecoder

/**
 *@Description 长图切图数据模型
 */
class SortLongPicBean() : Parcelable {

    var mediaId: String? = null

    //源文件数据结构-图片
    var imageBean: MediaResultBean.ImageBean? = null

    //源文件数据结构-视频
    var videoBean: MediaResultBean.VideoBean? = null

    //源文件数据结构-音乐（备用）
    var musicBean: MediaResultBean.MusicBean? = null

    //切图结果--全局唯一（理论上也是切片顺序）
    var sliceIndex = 0

    var sliceBeans: List<SortLongPicBean>? = null

    var mRect: Rect? = null

    var decoder: ImageRegionDecoder? = null

    /**
     * Defaults to the image view type of SortLongPicAdapter.
     */
    var itemType: Int = SortLongPicAdapter.TYPE_IMAGE

    var placeholderResId: Int? = null

    /**
     * The read order must match writeToParcel exactly: mediaId, image, music, then video. Music
     * comes before video here, which differs from the order the fields are declared in.
     */
    constructor(parcel: Parcel) : this() {
        mediaId = parcel.readString()
        imageBean = parcel.readParcelable(MediaResultBean.ImageBean::class.java.classLoader)
        musicBean = parcel.readParcelable(MediaResultBean.MusicBean::class.java.classLoader)
        videoBean = parcel.readParcelable(MediaResultBean.VideoBean::class.java.classLoader)
    }

    /**
     * Writes four values in the order the parcel constructor reads them; adding a field means
     * changing both in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaId)
        parcel.writeParcelable(imageBean, flags)
        parcel.writeParcelable(musicBean, flags)
        parcel.writeParcelable(videoBean, flags)
    }

    override fun toString(): String {
        return "SortLongPicBean(mediaId=$mediaId, imageBean=$imageBean, musicBean=$musicBean, videoBean=$videoBean" +
                ", sliceBeans=$sliceBeans, itemType=$itemType, mRect=$mRect)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object through the CREATOR name to rebuild beans from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SortLongPicBean> {
        override fun createFromParcel(parcel: Parcel): SortLongPicBean {
            return SortLongPicBean(parcel)
        }

        override fun newArray(size: Int): Array<SortLongPicBean?> {
            return arrayOfNulls(size)
        }
    }
}
