/*
 * Carries recharge tracking data across Android parcels. writeToParcel and CREATOR must read and
 * write exactly the same fields in the same order with the same encoding, because a parcel holds
 * no field names. Booleans travel as ints, 1 or 0, and are read back as nonzero. The list travels
 * as a presence flag followed by its size and items: null writes 0, an empty list writes 1 then 0
 * and reads back as an empty list, and [3, 5] writes 1, 2, 3, 5. Adding a field means inserting it
 * at the same position in both methods and in the constructor call.
 */
package com.cyvetec.pay.tripartie.param

import android.os.Parcel
import android.os.Parcelable

/**
 * K币充值参数结构
 */
class KKbRechargeTrackParam(var isAutoPay: Boolean = false,
                            var goodId: Long = 0,
                            var pageSource: String? = null,
                            var payTypeIds: List<Int>? = null,
                            var orderId: String? = null,
                            var isFirstRecharge: Boolean = false,
                            var sessionId: String? = null,
                            var activityId: String? = null,
                            var isUsingCoupon: Boolean = false,  //是否使用优惠券充值
                            var couponId: String? = null,
                            var channel: String? = "客户端支付页",
                            var startTime: Long = 0,
                            var endTime: Long = 0,
                            var durationMs: Long = 0,
                            var clickTime: Long = 0,
                            var exposeTime: Long = 0,
                            var pageName: String? = null,
                            var done: Boolean = false,
                            var extraOne: String? = null,
                            var extraTwo: String? = null,
                            var extraThree: String? = null,
                            var extraFour: String? = null,
                            var extraFive: String? = null,
                            var extraSix: String? = null) : Parcelable {
    /**
     * No file descriptors are written, so the flags value is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt((if (isAutoPay) 1 else 0))
        out.writeLong(goodId)
        out.writeString(pageSource)

        // payTypeIds is a mutable property that cannot be smart-cast, so the size and the items
        // are read again through safe calls.
        if (payTypeIds == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(payTypeIds?.size ?: 0)
            payTypeIds?.let {
                for (id in it) {
                    out.writeInt(id)
                }
            }
        }
        out.writeString(orderId)
        out.writeInt((if (isFirstRecharge) 1 else 0))
        out.writeString(sessionId)
        out.writeString(activityId)
        out.writeInt((if (isUsingCoupon) 1 else 0))
        out.writeString(couponId)
        // A null channel is written as null and comes back null. The constructor default is not
        // restored, because createFromParcel passes the value explicitly.
        out.writeString(channel)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeLong(durationMs)
        out.writeLong(clickTime)
        out.writeLong(exposeTime)
        out.writeString(pageName)
        out.writeInt((if (done) 1 else 0))
        out.writeString(extraOne)
        out.writeString(extraTwo)
        out.writeString(extraThree)
        out.writeString(extraFour)
        out.writeString(extraFive)
        out.writeString(extraSix)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KKbRechargeTrackParam> = object : Parcelable.Creator<KKbRechargeTrackParam> {
            override fun createFromParcel(inValue: Parcel): KKbRechargeTrackParam {
                val isAutoPay = inValue.readInt() != 0
                val goodId = inValue.readLong()
                val pageSource = inValue.readString()
                // a leading 0 marks a null list, otherwise the size and the items follow
                val payTypeIds: List<Int>? = if (inValue.readInt() == 0) {
                    null
                } else {
                    // The size read from the parcel sets the list's initial capacity and the
                    // number of ints consumed, so it must match what writeToParcel wrote.
                    val size = inValue.readInt()
                    val list = ArrayList<Int>(size)
                    for (index in 0 until size) {
                        list.add(inValue.readInt())
                    }
                    list
                }
                val orderId = inValue.readString()
                val isFirstRecharge = inValue.readInt() != 0
                val sessionId = inValue.readString()
                val activityId = inValue.readString()
                val isUsingCoupon = inValue.readInt() != 0
                val couponId = inValue.readString()
                val channel = inValue.readString()
                val startTime = inValue.readLong()
                val endTime = inValue.readLong()
                val durationMs = inValue.readLong()
                val clickTime = inValue.readLong()
                val exposeTime = inValue.readLong()
                val pageName = inValue.readString()
                val done = inValue.readInt() != 0
                val extraOne = inValue.readString()
                val extraTwo = inValue.readString()
                val extraThree = inValue.readString()
                val extraFour = inValue.readString()
                val extraFive = inValue.readString()
                val extraSix = inValue.readString()
                // Arguments are positional and follow the constructor's parameter order, so a
                // reordered parameter would silently swap values of the same type.
                return KKbRechargeTrackParam(isAutoPay, goodId, pageSource, payTypeIds, orderId, isFirstRecharge,
                        sessionId, activityId, isUsingCoupon, couponId, channel, startTime, endTime, durationMs,
                        clickTime, exposeTime, pageName, done, extraOne, extraTwo, extraThree, extraFour,
                        extraFive, extraSix)
            }

            // Returns an array of the requested size holding only nulls, as the Parcelable.Creator
            // contract asks.
            override fun newArray(size: Int): Array<KKbRechargeTrackParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
