/*
 * Carries seven optional display strings that Gson maps from JSON keys, and parcels them for
 * Android. Each string is written in declared order and read back by position into the
 * constructor.
 */
package com.cyvetec.comic.rest.model.API

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GoodWordsInfo(
    @SerializedName("discount_tips")
    var discountTips: String? = null,
    @SerializedName("visitor_text")
    var visitorText: String? = null,
    @SerializedName("sale_tips")
    var saleTips: String? = null,
    @SerializedName("coupon_tips")
    var couponTips: String? = null,
    @SerializedName("sale_text")
    var saleText: String? = null,
    @SerializedName("promotion_btn_text")
    var btnName: String? = null,
    @SerializedName("promotion_text")
    var promotionText: String? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Parcel.writeString accepts null, so missing texts come back as null after the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(discountTips)
        out.writeString(visitorText)
        out.writeString(saleTips)
        out.writeString(couponTips)
        out.writeString(saleText)
        out.writeString(btnName)
        out.writeString(promotionText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodWordsInfo> = object : Parcelable.Creator<GoodWordsInfo> {
            override fun createFromParcel(parcel: Parcel): GoodWordsInfo {
                // Seven reads feed the seven constructor parameters in order. Adding, removing or
                // reordering a field needs the same change in writeToParcel, or values shift into
                // the wrong properties.
                return GoodWordsInfo(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GoodWordsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
