/*
 * Wraps the list of DanmuSensitive entries that Gson reads from the list key and carries it
 * through a Parcel. The layout is a presence flag, a count, then each entry's fields inline in
 * DanmuSensitive's own format.
 */
package com.cyvetec.danmu.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepClass

data class DanmuSensitiveList(
        @SerializedName("list") var data: List<DanmuSensitive>? = null)
    : Parcelable, IKeepClass {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(data!!.size)
            for (item in data!!)
                // Entries are written with writeToParcel directly, without the class header that
                // writeParcelable adds. The reader must therefore call DanmuSensitive.CREATOR
                // rather than readParcelable. One entry with a null area list gives 1, 1, key, 0.
                item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DanmuSensitiveList> {
        override fun createFromParcel(parcel: Parcel): DanmuSensitiveList {
            return readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel): DanmuSensitiveList {
            val data: ArrayList<DanmuSensitive>? = if (parcel.readInt() == 0)
                null
            else {
                val count = parcel.readInt()
                val list = ArrayList<DanmuSensitive>(count)
                for (i in 0 until count)
                    list += DanmuSensitive.CREATOR.createFromParcel(parcel)
                list
            }
            return DanmuSensitiveList(data)
        }

        override fun newArray(size: Int): Array<DanmuSensitiveList?> {
            return newArrayOf(size)
        }

        private fun newArrayOf(size: Int): Array<DanmuSensitiveList?> {
            return arrayOfNulls(size)
        }
    }
}
