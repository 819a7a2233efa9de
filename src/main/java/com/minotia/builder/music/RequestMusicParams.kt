/*
 * Bundles a maximum duration, an optional list of allowed suffixes and an AudioQueryRequest into
 * one Parcelable. The list is framed as a presence flag, then a count, then each string. The
 * nested request is written inline at the end. Creator therefore reads the long, the flag and the
 * list, then hands the rest of the parcel to AudioQueryRequest.CREATOR.
 */
package com.minotia.builder.music

import android.os.Parcel
import android.os.Parcelable

class RequestMusicParams(
    val maxDuration: Long = 0,

    val allowSuffix: ArrayList<String>? = null,
    val audioQueryRequest: AudioQueryRequest = AudioQueryRequest()
):Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestMusicParams> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(maxDuration)
        if (null != allowSuffix) {
            dest.writeInt(1)
            dest.writeInt(allowSuffix.size)
            for (tz in allowSuffix) {
                dest.writeString(tz)
            }
        } else {
            dest.writeInt(0)
        }
        // Written inline rather than with writeParcelable, so no class name comes before it and
        // the reader calls AudioQueryRequest.CREATOR directly.
        audioQueryRequest.writeToParcel(dest, 0)
    }

    class Creator : Parcelable.Creator<RequestMusicParams> {
        override fun createFromParcel(`in`: Parcel ): RequestMusicParams {
            val div = `in`.readLong()
            // A flag of 0 gives null, which differs from an empty list: an empty list is flag 1
            // with count 0.
            val allowSuffix: ArrayList<String>? = if (`in`.readInt() != 0) {
                val len = `in`.readInt()
                val tz = ArrayList<String>(len)
                repeat(len) {
                    tz.add(`in`.readString())
                }
                tz
            } else {
                null
            }
            val aq = AudioQueryRequest.CREATOR.createFromParcel(`in`)

            return RequestMusicParams(div,allowSuffix,aq)
        }

        override fun newArray(size: Int): Array<RequestMusicParams?> {
            return arrayOfNulls(size)
        }
    }
}
