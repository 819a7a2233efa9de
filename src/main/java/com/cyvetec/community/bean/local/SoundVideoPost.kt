/*
 * Extends Post with audio/video material and an aspect ratio, filled from JSON by Gson and passed
 * between Android components as a Parcel. Post's fields are written and read first, then
 * materialInfo, then proportion. The Parcel constructor must read in exactly the order
 * writeToParcel writes, or values land in the wrong fields.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

class SoundVideoPost : Post, IKeepWholeClass {

    // 音视频信息 audioVideo
    @SerializedName("materialInfo")
    var materialInfo: MaterialInfo? = null
    // 宽高比
    @SerializedName("proportion")
    var proportion = 0f

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(materialInfo, flags)
        dest.writeFloat(proportion)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SoundVideoPost> {
        override fun createFromParcel(parcel: Parcel): SoundVideoPost {
            return SoundVideoPost(parcel)
        }

        override fun newArray(size: Int): Array<SoundVideoPost?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Uses MaterialInfo's class loader so the nested parcelable can be rebuilt; a null written
        // above comes back as null.
        materialInfo = parcel.readParcelable(MaterialInfo::class.java.classLoader)
        proportion = parcel.readFloat()
    }

    /**
     * Leaves materialInfo null and proportion at 0 until they are set.
     */
    constructor() : super()


}
