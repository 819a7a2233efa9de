/*
 * Models one danmu image key and its optional list of sensitive areas, which Gson fills from
 * image_key and sensitive_area_list. writeToParcel and readFromParcel share one layout: the key
 * string, a presence flag, then a count followed by that many areas. The two must change together.
 */
package com.cyvetec.danmu.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepClass

data class DanmuSensitive(
        @SerializedName("image_key") var imageKey: String? = null,
        @SerializedName("sensitive_area_list") var sensitiveArea: List<DanmuSensitiveArea>? = null)
    : Parcelable, IKeepClass {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageKey)
        // A flag of 0 marks a null list and 1 marks a present one, so an empty list comes back as
        // an empty ArrayList rather than null. For two areas the stream is key, 1, 2, area, area.
        if (sensitiveArea == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sensitiveArea!!.size)
            for (item in sensitiveArea!!)
                // writeParcelable records the area's class before its fields. For that reason the
                // reader uses readParcelable with this class's loader instead of calling the area
                // constructor directly.
                out.writeParcelable(item, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DanmuSensitive> {
        override fun createFromParcel(parcel: Parcel): DanmuSensitive {
            return readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel): DanmuSensitive {
            val imageKey = parcel.readString()
            val sensitiveArea: ArrayList<DanmuSensitiveArea>? = if (parcel.readInt() == 0)
                null
            else {
                val count = parcel.readInt()
                val area = ArrayList<DanmuSensitiveArea>(count)
                for (i in 0 until count)
                    area += parcel.readParcelable<DanmuSensitiveArea>(DanmuSensitive::class.java!!.getClassLoader())
                area
            }
            return DanmuSensitive(imageKey, sensitiveArea)
        }

        override fun newArray(size: Int): Array<DanmuSensitive?> {
            return newArrayOf(size)
        }

        private fun newArrayOf(size: Int): Array<DanmuSensitive?> {
            return arrayOfNulls(size)
        }
    }
}
