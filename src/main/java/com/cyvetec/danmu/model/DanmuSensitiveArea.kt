/*
 * Describes one rectangular sensitive region by start and end coordinates on both axes. Gson fills
 * it from x_start, x_end, y_start and y_end, and each value defaults to 0 when its key is absent.
 */
package com.cyvetec.danmu.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepClass

data class DanmuSensitiveArea(
        @SerializedName("x_start") var x_start: Int = 0,
        @SerializedName("x_end") var x_end: Int = 0,
        @SerializedName("y_start") var y_start: Int = 0,
        @SerializedName("y_end") var y_end: Int = 0)
    : Parcelable, IKeepClass {
    /**
     * Reads the four ints in the order writeToParcel writes them: x_start, x_end, y_start, y_end.
     * An area spanning 10 to 50 across and 20 to 80 down is stored as 10, 50, 20, 80, so changing
     * the order on one side alone swaps coordinates.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x_start)
        parcel.writeInt(x_end)
        parcel.writeInt(y_start)
        parcel.writeInt(y_end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DanmuSensitiveArea> {
        override fun createFromParcel(parcel: Parcel): DanmuSensitiveArea {
            return readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel): DanmuSensitiveArea {
            return DanmuSensitiveArea(parcel)
        }

        override fun newArray(size: Int): Array<DanmuSensitiveArea?> {
            return newArrayOf(size)
        }

        private fun newArrayOf(size: Int): Array<DanmuSensitiveArea?> {
            return arrayOfNulls(size)
        }
    }
}
