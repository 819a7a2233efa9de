/*
 * Carries a source provider number and an optional MediaLibType through a Parcel. A 0/1 presence
 * flag lets a null type survive the round trip.
 */
package com.minotia.builder.base

import android.os.Parcel
import android.os.Parcelable
import com.minotia.MediaLibType

/**
 * 请求相册的基础属性参数
 */
class RequestBaseParams(
    /**
     * 源提供方
     */
    val sourceType: Int = 0,

    private val mediaLibType: MediaLibType? = null
): Parcelable {
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RequestBaseParams> = Creator()

    }

    override fun describeContents(): Int = 0

    /**
     * The order is sourceType, then a flag (1 if mediaLibType is set, 0 if not), then the type's
     * name only when the flag is 1. Creator reads back in this order and calls valueOf only after
     * a nonzero flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sourceType)
        if (null != mediaLibType) {
            parcel.writeInt(1)
            parcel.writeString(mediaLibType.name)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<RequestBaseParams> {
        override fun createFromParcel(source: Parcel): RequestBaseParams {
            val sourceType = source.readInt()
            val mediaLibType = if (source.readInt() != 0) MediaLibType.valueOf(source.readString()) else null
            return RequestBaseParams(sourceType,mediaLibType)
        }

        override fun newArray(size: Int): Array<RequestBaseParams?> = arrayOfNulls(size)

    }
}
