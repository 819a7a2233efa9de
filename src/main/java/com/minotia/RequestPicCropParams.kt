/*
 * Parcelable set of crop request settings with defaults, carried between components as a Parcel.
 * writeToParcel and CREATOR use a positional format, so fields must be written and read in the
 * same order, which is also the constructor's parameter order.
 */
package com.minotia

import android.os.Parcel
import android.os.Parcelable

/**
 * The default outPutUri is computed at each construction, as a timestamp-named .jpg in the crop
 * directory.
 */
class RequestPicCropParams(
    /**
     * flag to enable crop or not
     */
    val isEnabled: Boolean = false,

    /**
     * output uri for crop result
     */
    val outPutUri: String = MediaConstant.getCropDir() + "/" + System.currentTimeMillis() + ".jpg",

    /**
     * reserved file url
     */
    @Suppress("MemberVisibilityCanBePrivate")
    private val inPutUri: String = "",

    val aspectRatioX: Float = 0f,
    val aspectRatioY: Float = 0f,
    val outputWidth: Int = 0,
    val outputHeight: Int = 0,
    val maxWidth: Int = 10000,
    val maxHeight: Int = 10000
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0, and createFromParcel treats any non-zero value as
        // true.
        parcel.writeInt(if (isEnabled) 1 else 0)
        parcel.writeString(outPutUri)
        parcel.writeString(inPutUri)
        parcel.writeFloat(aspectRatioX)
        parcel.writeFloat(aspectRatioY)
        parcel.writeInt(outputWidth)
        parcel.writeInt(outputHeight)
        parcel.writeInt(maxWidth)
        parcel.writeInt(maxHeight)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestPicCropParams> {

            override fun createFromParcel(parcel: Parcel): RequestPicCropParams {

                // Positional arguments follow write order, so the private inPutUri round-trips
                // too.
                return RequestPicCropParams(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RequestPicCropParams?> {
                return arrayOfNulls(size)
            }
        }
    }

}
