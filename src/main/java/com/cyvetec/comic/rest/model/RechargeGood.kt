/*
 * Base model for a purchasable recharge item that Gson fills from JSON and that travels between
 * Android components as a Parcelable. writeToParcel flattens the fields in constructor order, and
 * CREATOR reads them back in exactly that order, so the two sequences must change together. The
 * trailing open properties have no SerializedName, and subclasses can override them. Two checks
 * compare activityStatus with 1 and rechargeType with the Huawei type code.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 充值商品基类
 */
open class RechargeGood(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("recharge_value")
    var rechargeValue: Long = 0,
    @SerializedName("description")
    var desc: String? = null,
    @SerializedName("activity_status")
    var activityStatus: Int = 0,
    @SerializedName("hit_personality")
    var hitPersonality: Boolean? = false,
    @SerializedName("huawei_good_id")
    var huaWeiGoodId: String? = null,
    @SerializedName("recharge_type")
    var rechargeType: Int = 0,
    @SerializedName("good_type")
    var goodType: Int = 0,
    //活动类型名称
    @SerializedName("activity_type_name")
    var activityTypeName: String? = null,
    //商品真实价格
    open val realPriceForTrack: Long = 0,
    //活动商品展示文案
    open val promotionText: String? = null,
    open val presentKb: Long = 0,
    open val activityId: Long = 0,
    open val renewType: Int = 0,
    open val promotionRealPrice: String? = null,
    open val realPrice: String? = null
) : BaseModel(), Parcelable {

    override fun describeContents() = 0

    /**
     * Each write here pairs with the read at the same position in createFromParcel, so inserting
     * or reordering a field shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(title)
        writeLong(rechargeValue)
        writeString(desc)
        writeInt(activityStatus)
        // The nullable Boolean is written as a presence int followed by the value: null writes 0,
        // true writes 1 then 1, and false writes 1 then 0.
        if (hitPersonality == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hitPersonality!!) 1 else 0)
        }
        writeString(huaWeiGoodId)
        writeInt(rechargeType)
        writeInt(goodType)
        writeString(activityTypeName)
        // Open properties are read through their getters, so a subclass override's value is what
        // gets written.
        writeLong(realPriceForTrack)
        writeString(promotionText)
        writeLong(presentKb)
        writeLong(activityId)
        writeInt(renewType)
        writeString(promotionRealPrice)
        writeString(realPrice)
    }

    //活动商品是否存在
    fun isActivityExsit() = activityStatus == 1
    //是否华为支付
    fun isHuaWeiPay() = rechargeType == Recharge.RECHARGE_TYPE_HW

    open fun isFreeSale() = false

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RechargeGood> = object : Parcelable.Creator<RechargeGood> {
            // This always builds a plain RechargeGood, so a subclass instance comes back as the
            // base type, with the written values passed as constructor arguments.
            override fun createFromParcel(source: Parcel): RechargeGood = RechargeGood(
                    source.readLong(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readInt(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt() != 0
                    },
                    source.readString(),
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<RechargeGood?> = arrayOfNulls(size)
        }
    }
}
