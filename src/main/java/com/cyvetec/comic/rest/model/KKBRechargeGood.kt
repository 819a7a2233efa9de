/*
 * Models a recharge item whose price is stored in hundredths. Gson fills it from snake_case keys,
 * and Android components pass it around as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in one identical order. Nullable nested objects,
 * the nullable activityType and the comic id list are each preceded by an int flag: 0 for absent,
 * 1 for present. realPrice turns the stored amount into display text.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Every constructor parameter has a default, so Gson and callers can build an instance with any
 * subset of values; the override properties implement members declared by RechargeGood.
 */
open class KKBRechargeGood(
        @SerializedName("real_price")
        override val realPriceForTrack: Long = 0,
        @SerializedName("kb_image_url")
        var kbImageUrl: String? = null,
        @SerializedName("present_value")
        override var presentKb: Long = 0,
        @SerializedName("activity_id")
        override var activityId: Long = 0,
        @SerializedName("present_red_pack")
        var presentRedPack: Long = 0,
        @SerializedName("topic_id")
        var topicId: Int = 0,// 专题 id
        @SerializedName("words_info")
        var wordsInfo: WordsInfo? = null,//文案信息
        @SerializedName("image_info")
        var imageInfo: ImageInfo? = null,//背景图信息
        @SerializedName("icon_image")
        var iconImage: IconImage? = null,//右上角小图标
        @SerializedName("bg_color")
        var bgColor: String? = null,
        @SerializedName("unlocking_status")
        var unlockingStatus: Int = 0,//是否需要解锁才能购买
        @SerializedName("activity_type")
        var activityType: Int? = 0,//批量购买类型
        @SerializedName("batch_purchase_comics")
        var batchPurchaseComics: MutableList<Int>? = null

) : RechargeGood() {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<KKBRechargeGood> = object : Parcelable.Creator<KKBRechargeGood> {
            // Reads values in exactly the order writeToParcel writes them; a change on one side
            // must be mirrored on the other, or every later read lands on the wrong value.
            override fun createFromParcel(source: Parcel): KKBRechargeGood {
                val realPriceForTrack = source.readLong()
                val kbImageUrl = source.readString()
                val presentKb = source.readLong()
                val activityId = source.readLong()
                val presentRedPack = source.readLong()
                val topicId = source.readInt()
                val wordsInfoTag = source.readInt()
                // A flag of 0 means the object was null when written; any other value means its
                // fields follow inline and are read by the nested type's own creator.
                val wordsInfo = if (wordsInfoTag == 0) null else WordsInfo.CREATOR.createFromParcel(source)
                val imageInfoTag = source.readInt()
                val imageInfo = if (imageInfoTag == 0) null else ImageInfo.CREATOR.createFromParcel(source)
                val iconImageTag = source.readInt()
                val iconImage = if (iconImageTag == 0) null else IconImage.CREATOR.createFromParcel(source)
                val bgColor = source.readString()
                // Holds the value written from unlockingStatus and is passed into that constructor
                // slot.
                val showBuyBtn = source.readInt()

                val iconIntTag = source.readInt()
                // The value only follows when the flag is nonzero, so a written 0 flag yields null
                // rather than 0.
                val activityType = if (iconIntTag == 0) null else source.readInt()

                var batchPurchaseComics: MutableList<Int>? = null
                // A nonzero flag is followed by the size and then that many ints, e.g. [7, 9]
                // arrives as 1, 2, 7, 9; an empty list arrives as 1, 0 and yields an empty list,
                // distinct from null.
                val purchaseList = source.readInt()
                if (purchaseList != 0) {
                    val size = source.readInt()
                    batchPurchaseComics = ArrayList(size)
                    for (i in 0 until size) {
                        batchPurchaseComics.add(source.readInt())
                    }
                }


                // Arguments are positional and must follow the constructor's parameter order.
                return KKBRechargeGood(realPriceForTrack, kbImageUrl, presentKb, activityId, presentRedPack, topicId,
                        wordsInfo, imageInfo, iconImage, bgColor, showBuyBtn, activityType, batchPurchaseComics)
            }

            override fun newArray(size: Int): Array<KKBRechargeGood?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Treats realPriceForTrack as hundredths: 1200 gives "12" through integer division, while 1250
     * gives "12.50" through %.2f; the default locale picks the decimal separator, so some locales
     * print a comma.
     */
    override val realPrice: String?
        get() = if (realPriceForTrack % 100L == 0L) (realPriceForTrack / 100).toString() else String.format(Locale.getDefault(), "%.2f", realPriceForTrack / 100f)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.realPriceForTrack)
        dest.writeString(this.kbImageUrl)
        dest.writeLong(this.presentKb)
        dest.writeLong(this.activityId)
        dest.writeLong(this.presentRedPack)
        dest.writeInt(this.topicId)
        // Each nested object writes its own fields directly into dest after its flag, matching the
        // inline read in createFromParcel.
        if (this.wordsInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            this.wordsInfo?.writeToParcel(dest, flags)
        }
        if (this.imageInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            this.imageInfo?.writeToParcel(dest, flags)
        }
        if (this.iconImage == null) dest.writeInt(0) else {
            dest.writeInt(1)
            this.iconImage?.writeToParcel(dest, flags)
        }
        dest.writeString(this.bgColor)
        dest.writeInt(this.unlockingStatus)
        // The flag lets a null activityType come back as null instead of being written as a plain
        // int.
        if (this.activityType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.activityType!!)
        }

        if (this.batchPurchaseComics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the reader can size its ArrayList and knows how
            // many ints to consume.
            dest.writeInt(this.batchPurchaseComics!!.size)
            this.batchPurchaseComics?.forEach {
                dest.writeInt(it)
            }
        }
    }
}
