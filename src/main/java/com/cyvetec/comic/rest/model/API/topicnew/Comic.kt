/*
 * Holds one comic entry that Gson fills from JSON through the @SerializedName keys, plus local
 * fields (blink flag, source, season number, mask URL) not tied to any key. The access methods
 * read the nested PayInfo. When pay_info is null they fall back to fixed defaults: the comic
 * counts as viewable and free, but not paid, not coupon-usable, not ad-unlockable and not
 * VIP-exclusive. Strings fall back to "" and numbers to 0.
 */
package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Comic
 */
data class Comic(
    @SerializedName("id")
    var id: Long = -1,

    @SerializedName("title")
    var title: String?,

    @SerializedName("cover_image_url")
    var coverImageUrl: String?,

    @SerializedName("created_at")
    var createdAt: Long = 0,

    @SerializedName("published_at")
    var publishedAt: Long = 0,

    @SerializedName("published_at_str")
    var publishedAtStr: String?,

    @SerializedName("updated_at")
    var updatedAt: Long = 0,

    @SerializedName("comic_type")
    var comicType: Int = 0,

    @SerializedName("storyboard_cnt")
    var storyboardCnt: Int = 0,

    @SerializedName("show_storyboard")
    var showStoryboard: Boolean = false,

    @SerializedName("serial_no")
    var serialNo: Int = 0,

    /**
     * 作品的更新状态
     */
    @SerializedName("status")
    var status: String?,

    @SerializedName("image_count")
    var imageCount: Int = 0,

    @SerializedName("likes_count")
    var likesCount: Int = 0,

    @SerializedName("is_liked")
    var isLiked: Boolean = false,

    @SerializedName("pay_info")
    var pay_info: PayInfo?,

    /** 用户是否已读该漫画  */
    @SerializedName("has_read")
    var hasRead: Boolean = false,

    // 用户读到该漫画第几张
    @SerializedName("read_count")
    var readCount: Int = 0,

    //上新标
    @SerializedName("is_show_new")
    var isShowNew: Boolean = false,

    //是否是近期发布漫画
    @SerializedName("is_new_blink")
    var isNewBlink: Boolean = false
) {

    /** 用来控制将Cell的item进行闪烁显示  */
    @Expose(serialize = false, deserialize = false)
    var isShowNewBlink: Boolean = false

    //该专题的获取方式
    var from: Int = 0

    /**
     * 赠送漫画拓展字段
     */
    @Expose(serialize = false)
    var seasonNumber: Int = 0

    /**
     * 遮罩地址
     */
    @Expose(serialize = false)
    private var maskUrl: String? = null


    /**
     * A comic with no pay info is treated as open to read, so only an explicit PayInfo can lock
     * it.
     */
    fun canView(): Boolean {
        return if (pay_info == null) true else pay_info!!.canView
    }

    fun isFree(): Boolean {
        return if (pay_info == null) true else pay_info!!.isFree
    }

    /**
     * Unlike canView and isFree, missing pay info means false here, so a comic is never shown as
     * purchased without PayInfo saying so.
     */
    fun hasPay(): Boolean {
        return if (pay_info == null) false else pay_info!!.hasPay
    }

    fun canUseCoupon(): Boolean {
        return if (pay_info == null) false else pay_info!!.canUseCoupon
    }

    fun advertisementUnlock(): Boolean {
        return if (pay_info == null) false else pay_info!!.advertisementUnlock
    }

    /**
     * A null pay_info and a null seeFirstAlert both give "", so callers cannot tell them apart.
     * vipExclusiveText, specialOfferUrl and specialOfferText follow the same rule.
     */
    fun seeFirstAlert(): String {
        return if (pay_info == null || pay_info!!.seeFirstAlert == null) "" else pay_info!!.seeFirstAlert!!
    }

    /**
     * A missing pay_info returns 0, which looks the same as a PayInfo whose expireTime is 0.
     */
    fun expireTime(): Long {
        return if (pay_info == null) 0 else pay_info!!.expireTime
    }

    fun vipExclusive(): Boolean {
        return if (pay_info == null) false else pay_info!!.vipExclusive
    }

    fun vipExclusiveText(): String {
        return if (pay_info == null || pay_info!!.vipExclusiveText == null) "" else pay_info!!.vipExclusiveText!!
    }

    fun specialOfferUrl(): String {
        return if (pay_info == null || pay_info!!.specialOfferUrl == null) "" else pay_info!!.specialOfferUrl!!
    }

    fun specialOfferId(): Long {
        return if (pay_info == null) 0 else pay_info!!.specialOfferId
    }

    fun specialOfferText(): String {
        return if (pay_info == null || pay_info!!.specialOfferText == null) "" else pay_info!!.specialOfferText!!
    }

    /**
     * Passing null clears the override, so getMaskUrl falls back to the pay info cover again.
     */
    fun setMaskUrl(maskUrl: String?) {
        this.maskUrl = maskUrl
    }

    /**
     * A locally set mask URL wins, otherwise PayInfo.middleCoverUrl is used. For example, maskUrl
     * null and middleCoverUrl "m" gives "m", and if both are absent the result is null.
     */
    fun getMaskUrl(): String? {
        return maskUrl ?: pay_info?.middleCoverUrl
    }
}
