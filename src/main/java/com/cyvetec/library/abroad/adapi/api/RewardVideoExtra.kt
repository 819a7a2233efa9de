/*
 * Holds extra reward-video data that Gson maps from snake_case JSON keys, and that Android can
 * pass between components as a Parcelable.
 */
package com.cyvetec.library.abroad.adapi.api

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RewardVideoExtra(
    @SerializedName("comic_id")
    var comicId: Int = 0,

    @SerializedName("topic_id")
    var topicId: Long = 0,

    @SerializedName("attach")
    val attach: String? = null,

    @SerializedName("sign")
    val sign: String? = null
) : Parcelable {
    /**
     * Because the companion object is named CREATOR, Kotlin emits a static CREATOR field, which
     * the Android Parcelable framework requires.
     */
    companion object CREATOR : Parcelable.Creator<RewardVideoExtra> {
        override fun createFromParcel(parcel: Parcel): RewardVideoExtra {
            // Reads the fields in the same order writeToParcel writes them (int, long, string,
            // string); reordering either side would corrupt the values.
            return RewardVideoExtra(parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<RewardVideoExtra?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(comicId)
        out.writeLong(topicId)
        out.writeString(attach)
        out.writeString(sign)
    }
}
