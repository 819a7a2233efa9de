/*
 * Gson-mapped model pairing an operation ID with a parcelable navigation action; operationId
 * defaults to 0, while actionType must be passed in.
 */
package com.cyvetec.librarysearch.result

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class KeywordDirect(
    @SerializedName("operation_id")
    var operationId: Long? = 0L,

    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel?,
) : BaseModel()
