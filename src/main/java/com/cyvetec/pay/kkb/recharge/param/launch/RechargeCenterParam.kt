/*
 * Launch parameters for the recharge center, made Parcelable so they can be passed between Android
 * components. writeToParcel and createFromParcel must use the same field order and types, because
 * a Parcel holds values by position only. Booleans are stored as ints, and strings may come back
 * null.
 */
package com.cyvetec.pay.kkb.recharge.param.launch

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.pay.tripartie.param.PaySource

data class RechargeCenterParam(
        var paySource: Int = PaySource.DEFAULT.value(),
        var from: String? = null,
        var productId: Long = 0L,
        var showPayType: Boolean = false,
        var topicId: Long = 0L,
        var topicName: String? = null,
        var comicId: Long = 0L,
        var selectedItem: Int = 0,
        var comicName: String? = null,
        var isFromOperatingCopy: Boolean = false,
        var isFromPayCopy: Boolean = false,
        var authorName: String? = null,
        var sourceType: Int = 0,
        var triggerItemName: String? = null,
        var noticeType: String? = null,
        var PUWID: String? = null,
        var sourceModel: String? = null) :
    Parcelable {

    /**
     * The write order must match the constructor argument order used in createFromParcel. A new
     * field has to go in at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(paySource)
        parcel.writeString(from)
        parcel.writeLong(productId)
        // Stores true as 1 and false as 0, and the reader turns any non-zero value back into true.
        parcel.writeInt(if (showPayType) 1 else 0)
        parcel.writeLong(topicId)
        parcel.writeString(topicName)
        parcel.writeLong(comicId)
        parcel.writeInt(selectedItem)
        parcel.writeString(comicName)
        parcel.writeInt(if (isFromOperatingCopy) 1 else 0)
        parcel.writeInt(if (isFromPayCopy) 1 else 0)
        parcel.writeString(authorName)
        parcel.writeInt(sourceType)
        parcel.writeString(triggerItemName)
        parcel.writeString(noticeType)
        parcel.writeString(PUWID)
        parcel.writeString(sourceModel)
    }

    /**
     * Returning 0 declares that no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<RechargeCenterParam> {
        override fun createFromParcel(parcel: Parcel): RechargeCenterParam {
            // The arguments are positional, so each read must line up with the parameter at the
            // same index. For example, the third read is readLong for productId and the fourth is
            // an int turned into showPayType.
            return RechargeCenterParam(
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable arrays require.
         */
        override fun newArray(size: Int): Array<RechargeCenterParam?> {
            return arrayOfNulls(size)
        }
    }
}
