/*
 * Describes one purchase choice under a payment type: its title, sub pay type code, free flag, and
 * button text and icon, filled by Gson and made Parcelable. writeToParcel and CREATOR must keep
 * the same field order, because Parcel values are read back by position and not by name.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 子类型的选择方式
 */
data class ChildPayType(
    @SerializedName("title")
    var title: String? = null,//购买方式标题

    @SerializedName("pay_type")
    var payType: Int = 0,//子支付类型

    @SerializedName("free")
    var isFree: Boolean = false,//是否免费

    @SerializedName("button_text")
    var buttonText: String? = null,//按钮文本

    @SerializedName("button_icon")
    var buttonIcon: String? = null//按钮图标
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeInt(this.payType)
        // The boolean goes into the Parcel as an int, 1 when free and 0 otherwise, and
        // createFromParcel turns any nonzero value back into true.
        out.writeInt((if (this.isFree) 1 else 0))
        out.writeString(this.buttonText)
        out.writeString(this.buttonIcon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildPayType> = object : Parcelable.Creator<ChildPayType> {
            override fun createFromParcel(source: Parcel): ChildPayType {
                // The arguments are read positionally in constructor order, matching the write
                // order: title, payType, isFree, buttonText, buttonIcon.
                return ChildPayType(
                    source.readString(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ChildPayType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
