/*
 * Bundles reward-video request parameters for passing between Android components as a Parcelable:
 * context and position ids, an optional RewardVideoExtra, and a settable ad request id. A Context
 * can also be attached, but it is never written to the parcel, so it is null after unparceling.
 */
package com.cyvetec.library.abroad.adapi.api

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import java.lang.ref.WeakReference

data class RewardVideoParams(
    val contextId: String?,
    val posId: String?,
    val extra: RewardVideoExtra? = null
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<RewardVideoParams> {
        override fun createFromParcel(parcel: Parcel): RewardVideoParams {
            return RewardVideoParams(parcel)
        }

        override fun newArray(size: Int): Array<RewardVideoParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This field is declared outside the primary constructor, so data-class equals, hashCode, copy
     * and toString ignore it.
     */
    private var adRequestId: String? = null
    /**
     * Held through a WeakReference, so these params do not keep the Context from being garbage
     * collected; getContext then returns null.
     */
    private var context: WeakReference<Context>? = null

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(
            RewardVideoExtra::class.java.classLoader
        )
    ) {
        // Read last to match writeToParcel, which writes it after the primary-constructor fields.
        adRequestId = parcel.readString()
    }

    fun getAdRequestId(): String? {
        return adRequestId
    }

    fun setAdRequestId(adRequestId: String?) {
        this.adRequestId = adRequestId
    }

    fun setContext(context: Context) {
        this.context = WeakReference(context)
    }

    fun getContext(): Context? {
        return context?.get()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contextId)
        parcel.writeString(posId)
        parcel.writeParcelable(extra, flags)
        parcel.writeString(adRequestId)
    }
}
