/*
 * Holds one ranking entry: a user, a reward cost and its display text, read from JSON and passed
 * between Android components as a Parcelable. The two sides must use the same field order:
 * writeToParcel writes the user, a presence flag, the cost if present, then the text, and CREATOR
 * reads them back in that order.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.model.BaseModel

data class RankInfoBean(
    @SerializedName("user_info")
    val user: User?,
    @SerializedName("reward_cost")
    val rewardCost: Int?,
    @SerializedName("reward_cost_text")
    val rewardCostText: String?
) : BaseModel(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The user is written through its own Parcelable code and read back with this class's
        // class loader.
        out.writeParcelable(user, flags)
        // a 0 marks a missing reward cost; otherwise 1 is followed by the value
        if (rewardCost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardCost)
        }
        out.writeString(rewardCostText)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RankInfoBean> = object : Parcelable.Creator<RankInfoBean> {
            override fun createFromParcel(parcel: Parcel): RankInfoBean {
                // Named arguments are evaluated in the order written, so the flag is read first
                // and the cost is read only when the flag is nonzero.
                return RankInfoBean(
                    user = parcel.readParcelable<User>(RankInfoBean::class.java.classLoader),
                    rewardCost = if (parcel.readInt() == 0) null else parcel.readInt(),
                    rewardCostText = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<RankInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
