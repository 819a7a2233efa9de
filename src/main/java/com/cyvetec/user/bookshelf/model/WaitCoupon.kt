/*
 * Gson-mapped wait-coupon state with both fields nullable; a waitStatus of 1 or 2 makes
 * BookShelfModel.hasWaitCoupon true.
 */
package com.cyvetec.user.bookshelf.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class WaitCoupon(@SerializedName("wait_status")
                 var waitStatus: Int?,
                      @SerializedName("wait_count_down")
                 var waitCountDown: String?) : BaseModel()
