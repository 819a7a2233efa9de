/*
 * Parcelable value holding a package name with a start and end time, so it can pass through a
 * Parcel and be compared by content.
 */
package com.cyvetec.comic.hybrid.model

import android.os.Parcel
import android.os.Parcelable

class HardCodePkg(val pkgName: String, val startTime: Long, val endTime: Long) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them (string, long, long); a null name
     * becomes an empty string.
     */
    constructor(source: Parcel) : this(source.readString() ?: "", source.readLong(), source.readLong())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(pkgName)
            writeLong(startTime)
            writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * equals and hashCode both use all three fields, so equal instances hash alike in sets and
     * maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HardCodePkg) return false
        if (pkgName != other.pkgName) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = pkgName.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "HardCodePkg(pkgName=$pkgName, startTime=$startTime, endTime=$endTime)"
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HardCodePkg> = object : Parcelable.Creator<HardCodePkg> {
            override fun createFromParcel(source: Parcel): HardCodePkg {
                return HardCodePkg(source)
            }

            override fun newArray(size: Int): Array<HardCodePkg?> {
                return arrayOfNulls(size)
            }

        }
    }
}
