/*
 * Recharge offer for a comic purchase, read by Gson and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same order (long, string, int, string,
 * string), or values land in the wrong fields.
 */
package com.cyvetec.pay.comic.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.KKBRechargeGood

class ComicRechargeGood(
    @SerializedName("comic_price")
    var comicPrice: Long = 0L,
    @SerializedName("buy_title")
    val buyTitle: String = "余额不足，充值得KK币",
    @SerializedName("target_action")
    var targetAction: Int = 1,
    @SerializedName("show_title")
    val showTitle: String? = null,
    @SerializedName("activity_url")
    val imageUrl: String? = null
) : KKBRechargeGood() {

    /**
     * 2 means go to the recharge center, while the default 1 and any other value do not.
     */
    fun isGoRechargeCenter() = targetAction == 2

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only these five fields are written here, so anything the KKBRechargeGood base holds is not
     * carried across.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(comicPrice)
        dest.writeString(buyTitle)
        dest.writeInt(targetAction)
        dest.writeString(showTitle)
        dest.writeString(imageUrl)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComicRechargeGood> = object : Parcelable.Creator<ComicRechargeGood> {
            override fun createFromParcel(parcel: Parcel): ComicRechargeGood {
                // The second read is asserted non-null, matching buyTitle, which is declared
                // non-null when it is written.
                return ComicRechargeGood(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ComicRechargeGood?> {
                return arrayOfNulls(size)
            }
        }
    }
}
