/*
 * Base Parcelable for local media items, holding id, display name, size, dimensions, mime type and
 * key. writeToParcel, readFromParcel and Creator all use one field order. The image and video
 * models write their own fields first, then call writeToParcel, and read them back before calling
 * readFromParcel.
 */
package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.businessbase.util.Coder
import java.util.Random

/**
 * key defaults to Coder.hash of the current time plus a random long, so each instance built
 * without a key gets its own generated value.
 */
open class LocalMediaModel(var id: Long = 0, var displayName: String? = null, var size: Long = 0,
                           var width: Int = 0,
                           var height: Int = 0,
                           var mimeType: String = "", var key: String? =
            Coder.hash(System.currentTimeMillis().toString() + Random().nextLong().toString())) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(displayName)
        parcel.writeLong(size)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(mimeType)
        parcel.writeString(key)
    }

    /** Reads back, in the same order, the fields writeToParcel wrote; subclasses call it after their own fields. */
    fun readFromParcel(parcel: Parcel) {
        id = parcel.readLong()
        displayName = parcel.readString()
        size = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        mimeType = parcel.readString()
        key = parcel.readString()
    }

    class Creator : Parcelable.Creator<LocalMediaModel> {
        override fun createFromParcel(parcel: Parcel): LocalMediaModel {
            // Arguments are read by position in writeToParcel's order: id, displayName, size,
            // width, height, mimeType, key.
            return LocalMediaModel(parcel.readLong(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LocalMediaModel?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()

    }
}
