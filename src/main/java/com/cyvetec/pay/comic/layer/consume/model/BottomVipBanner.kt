/*
 * Models a purchase banner parsed by Gson, with display text, price, a label and icon, a
 * navigation target and goods data. Several property names differ from their JSON keys, so check
 * the annotation before renaming or remapping a field. equals, hashCode and toString all cover the
 * same twelve fields in the same order, and they compare and hash nullable values null-aware.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

class BottomVipBanner {

    companion object

    @SerializedName(value = "text_type")
    val textType: Int = 0  //1表示label_text和icon_url字段可以显示  2表示label_text和icon_url字段不显示

    @SerializedName(value = "id")
    val id: String? = null

    /**
     * Read from banner_type_name, not text_type. Only the property name links it to textType.
     */
    @SerializedName(value = "banner_type_name")
    val textTypeTrackName: String? = null

    @SerializedName(value = "button_text")
    val buttonText: String? = null

    /**
     * Read from real_price as a whole number. A missing key leaves 0, and the JSON gives no unit.
     */
    @SerializedName(value = "real_price")
    val mMemberPrice: Int = 0

    /**
     * Holds the free_comic_count value as a String, so Gson hands over a numeric JSON value as its
     * text.
     */
    @SerializedName(value = "free_comic_count")
    val rightText: String? = null

    @SerializedName(value = "action_target")
    val action: ParcelableNavActionModel? = null

    /**
     * iconText and iconUrl come from label_text and icon, and the note on textType says whether
     * they are displayed.
     */
    @SerializedName(value = "label_text")
    val iconText: String? = null

    @SerializedName(value = "icon")
    val iconUrl: String? = null

    @SerializedName(value = "good_id")
    val goodId: Long = 0

    @SerializedName(value = "direct_charge_type")
    val directChargeType: Int = 0

    @SerializedName(value = "third_activity")
    val thirdActivity: String? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomVipBanner) return false

        if (textType != other.textType) return false
        if (textTypeTrackName != other.textTypeTrackName) return false
        if (buttonText != other.buttonText) return false
        if (mMemberPrice != other.mMemberPrice) return false
        if (rightText != other.rightText) return false
        if (action != other.action) return false
        if (iconText != other.iconText) return false
        if (iconUrl != other.iconUrl) return false
        if (id != other.id) return false
        if (goodId != other.goodId) return false
        if (directChargeType != other.directChargeType) return false
        if (thirdActivity != other.thirdActivity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textType
        result = 31 * result + (textTypeTrackName?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + mMemberPrice
        result = 31 * result + (rightText?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (iconText?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        // goodId is a non-null Long, so its hash is taken directly. The Int fields textType,
        // mMemberPrice and directChargeType are folded in as their own values.
        result = 31 * result + goodId.hashCode()
        result = 31 * result + directChargeType
        result = 31 * result + (thirdActivity?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels mMemberPrice as MemberPrice, without the m.
        return "BottomVipBanner(textType=$textType, textTypeTrackName=$textTypeTrackName, buttonText=$buttonText, MemberPrice=$mMemberPrice, rightText=$rightText, action=$action, iconText=$iconText, iconUrl=$iconUrl, id=$id, goodId=$goodId, directChargeType=$directChargeType, thirdActivity=$thirdActivity)"
    }

}
