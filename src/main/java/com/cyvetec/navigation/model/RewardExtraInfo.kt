/*
 * Holds a reward's type and name, set through setters, and parcels itself as one int that CREATOR
 * reads back. The write and the read must stay matched in count and order so that later parcel
 * data lines up.
 */
package com.cyvetec.navigation.model

import android.os.Parcel
import android.os.Parcelable

open class RewardExtraInfo : Parcelable {

    private var type: Int = 0
    private var name: String? = null


    fun setType(type: Int) {
        this.type = type
    }

    fun setName(name: String?) {
        this.name = name
    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardExtraInfo> =
                object : Parcelable.Creator<RewardExtraInfo> {
                    override fun createFromParcel(source: Parcel): RewardExtraInfo {
                        return RewardExtraInfo().apply {
                            source.readInt()
                        }
                    }

                    override fun newArray(size: Int): Array<RewardExtraInfo?> {
                        return arrayOfNulls(size)
                    }

                }
    }
}
