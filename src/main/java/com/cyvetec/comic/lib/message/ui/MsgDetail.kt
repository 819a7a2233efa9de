/*
 * Carries the display fields of one message notification between activities as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order, because the parcel holds
 * unlabeled strings that are read back in sequence.
 */
package com.cyvetec.comic.lib.message.ui

import android.os.Parcel
import android.os.Parcelable

data class MsgDetail(
    val title: String?,
    val header: String?,
    val author: String?,
    val time: String?,
    val image: String?,
    val content: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(header)
        out.writeString(author)
        out.writeString(time)
        out.writeString(image)
        out.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a static field of that name to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<MsgDetail> {
        override fun createFromParcel(parcel: Parcel): MsgDetail {
            return MsgDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MsgDetail?> {
            return arrayOfNulls(size)
        }
    }
}
