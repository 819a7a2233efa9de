/*
 * Gson-mapped bookshelf entry. Most fields take their JSON keys from @SerializedName, while
 * recommendResponse, favouriteLessResponse and viewType carry only @Expose. The wait-coupon
 * helpers read waitCoupon.waitStatus and treat a missing coupon or status as false.
 */
package com.cyvetec.user.bookshelf.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.comic.rest.model.API.topic.UpdateTag
import com.cyvetec.library.net.model.BaseModel

class BookShelfModel : BaseModel() {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("index")
    var index: Int = 0

    @SerializedName("corner")
    var corner: BookShelfCornerModel? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("vertical_image_url")
    var verticalImageUrl: String? = null

    @SerializedName("read_count")
    var readCount: Int = 0

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("resource_type")
    var resourceType: Int = 0

    @SerializedName("action_type")
    var actionType: ActionViewModel? = null

    @SerializedName("wait_coupon")
    var waitCoupon: WaitCoupon? = null

    @SerializedName("recommend_label")
    var recommendLabel: BookShelfCornerModel? = null

    /**
     * True when waitStatus is 1 or 2; a status of 3, or a null status or coupon, gives false.
     */
    fun hasWaitCoupon(): Boolean {
        return isWaitCouponDone() || isWaitCouponWaiting()
    }

    fun isWaitCouponDone(): Boolean {
        // let yields null when waitCoupon or waitStatus is null, and the elvis operator turns that
        // into false.
        return this.waitCoupon?.waitStatus?.let { it == 1 } ?: false
    }

    /**
     * Private, so within this class only hasWaitCoupon consults it.
     */
    private fun isWaitCouponWaiting(): Boolean {
        return this.waitCoupon?.waitStatus?.let { it == 2 } ?: false
    }

    @SerializedName("recommend_type")
    var recommendType: Int = 0

    @Expose
    var recommendResponse: BookShelfRecommendResponse? = null

    @Expose
    var favouriteLessResponse: FavouriteLessRecommendResponse? = null

    @SerializedName("update_tag")
    var updateTag: UpdateTag? = null

    @SerializedName("corner_list")
    var cornerList: List<BookShelfCornerModel>? = null

    @Expose
    var viewType: Int = 0

}
