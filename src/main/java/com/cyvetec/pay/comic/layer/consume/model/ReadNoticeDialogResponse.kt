/*
 * Holds the reading-notice reply: a show flag, a flag for unread content left and a target comic
 * id. A private isErrorResponse flag has no @SerializedName. Equality, hashing and printing cover
 * all four fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
 * 阅读须知
 */
class ReadNoticeDialogResponse constructor(
    private var isErrorResponse: Boolean = false,
    @SerializedName("show")
    var show: Boolean? = false,
    @SerializedName("has_un_read_remain")
    val hasUnreadComic: Boolean? = false,
    @SerializedName("target_comic_id")
    val targetComicId: Long = 0L
) {

    /**
     * isErrorResponse takes part, so an error response never equals a normal one with the same
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadNoticeDialogResponse) return false
        if (isErrorResponse != other.isErrorResponse) return false
        if (show != other.show) return false
        if (hasUnreadComic != other.hasUnreadComic) return false
        if (targetComicId != other.targetComicId) return false

        return true
    }

    /**
     * isErrorResponse adds 1 or 0, but the nullable show and hasUnreadComic use Boolean.hashCode
     * (1231 or 1237) and null gives 0; targetComicId folds its two 32-bit halves.
     */
    override fun hashCode(): Int {
        var result = if (isErrorResponse) 1 else 0
        result = 31 * result + (show?.hashCode() ?: 0)
        result = 31 * result + (hasUnreadComic?.hashCode() ?: 0)
        result = 31 * result + targetComicId.hashCode()
        return result
    }

    /**
     * Prints show and hasUnreadComic as isShow and isHasUnreadComic.
     */
    override fun toString(): String {
        return "ReadNoticeDialogResponse(isErrorResponse=$isErrorResponse, isShow=$show, isHasUnreadComic=$hasUnreadComic, targetComicId=$targetComicId)"
    }


}
