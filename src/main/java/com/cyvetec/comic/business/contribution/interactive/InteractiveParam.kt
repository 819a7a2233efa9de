/*
 * Carries a button's icon and target URLs, along with a name, timestamp, display type and status,
 * through an Android Parcel. writeToParcel and the Parcel constructor handle the six fields in the
 * same order. CREATOR builds instances through that constructor. Outside code can read only the
 * two URLs, and within this class they are set only when reading from a Parcel.
 */
package com.cyvetec.comic.business.contribution.interactive

import android.os.Parcel
import android.os.Parcelable

class InteractiveParam : Parcelable {
    private var name: String? = ""
    private var timestamp: Long = 0
    /**
     * These defaults apply only to the no-argument constructor. An unparcelled instance takes
     * whatever values were written.
     */
    private var displayType: Int = 4
    private var status: Int = -1

    var iconUrl: String? = null
        private set
    var targetUrl: String? = null
        private set

    constructor()
    constructor(`in`: Parcel) {
        name = `in`.readString()
        timestamp = `in`.readLong()
        displayType = `in`.readInt()
        status = `in`.readInt()
        iconUrl = `in`.readString()
        targetUrl = `in`.readString()
    }

    /**
     * The write order must match the read order in the Parcel constructor. Changing one without
     * the other shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(timestamp)
        dest.writeInt(displayType)
        dest.writeInt(status)
        dest.writeString(iconUrl)
        dest.writeString(targetUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InteractiveParam> {
        override fun createFromParcel(parcel: Parcel): InteractiveParam {
            return InteractiveParam(parcel)
        }
        override fun newArray(size: Int): Array<InteractiveParam?> {
            return arrayOfNulls(size)
        }
    }
}
