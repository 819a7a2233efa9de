/*
 * Holds the reward title and background colour strings, which Gson parses from JSON and which
 * travel between Android components as a Parcelable.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RewardUserExtra(
        @SerializedName("reward_title_color") val rewardTitleColor: String = "#FF784800",
        @SerializedName("reward_bg_color") val rewardBgColor: String = "#80FDE23D"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The title colour is written before the background colour, and createFromParcel must read
     * them back in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rewardTitleColor)
        out.writeString(rewardBgColor)
    }

    companion object CREATOR : Parcelable.Creator<RewardUserExtra> {
        override fun createFromParcel(parcel: Parcel): RewardUserExtra {
            // The non-null assertions hold because both fields are non-null Strings when written.
            return RewardUserExtra(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RewardUserExtra?> {
            return arrayOfNulls(size)
        }
    }
}
