/*
 * Toast button read by Gson: label from JSON key title, navigation action from action_type.
 */
package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

data class RewardToastButton(
    @SerializedName("title")
    val text: String?,
    @SerializedName("action_type")
    val action: ParcelableNavActionModel?)
