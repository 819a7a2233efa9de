/*
 * Holds the ad-unlock settings read by Gson from snake_case JSON keys into nullable fields, which
 * stay null when a key is absent. Equality, hashing and the text form each cover all seven fields,
 * so two instances are equal only when every value matches, nulls included.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class AdUnLockInfo {
    //广告模型id
    @SerializedName(value = "ad_config_id")
    val adConfigId: Long? = null
    //广告位id
    @SerializedName(value = "ad_third_id")
    val adThirdId: String? = null
    //广告位标识
    @SerializedName(value = "ads_position")
    val adsPosition: String? = null
    //广告类型 cpm、cpc、cpa
    @SerializedName(value = "ads_type")
    val adsType: String? = null
    //当天已看的广告个数
    @SerializedName(value = "watch_count")
    val watchCount: Long? = null
    //能够看广告的总影响个数
    @SerializedName(value = "total_watch_count")
    val totalWatchCount: Long? = null
    //是否展示广告：true代表展示广告；false代表不展示广告
    @SerializedName(value = "need_show")
    val needShow: Boolean? = null

    /**
     * Compares field by field with Kotlin's null-aware !=, so two null fields match and a null
     * never matches a value; the boxed Long and Boolean values compare by content, not identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdUnLockInfo) return false
        if (adConfigId != other.adConfigId) return false
        if (adThirdId != other.adThirdId) return false
        if (adsPosition != other.adsPosition) return false
        if (adsType != other.adsType) return false
        if (watchCount != other.watchCount) return false
        if (totalWatchCount != other.totalWatchCount) return false
        if (needShow != other.needShow) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field's hash (0 when null) and folds in each later field as 31 *
        // result + hash, in the same order equals checks them, so equal objects get equal hashes.
        var result = adConfigId?.hashCode() ?: 0
        result = 31 * result + (adThirdId?.hashCode() ?: 0)
        result = 31 * result + (adsPosition?.hashCode() ?: 0)
        result = 31 * result + (adsType?.hashCode() ?: 0)
        result = 31 * result + (watchCount?.hashCode() ?: 0)
        result = 31 * result + (totalWatchCount?.hashCode() ?: 0)
        result = 31 * result + (needShow?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdUnLockInfo(adConfigId=$adConfigId, adThirdId=$adThirdId, adsPosition=$adsPosition, adsType=$adsType, watchCount=$watchCount, totalWatchCount=$totalWatchCount, needShow=$needShow)"
    }

}
