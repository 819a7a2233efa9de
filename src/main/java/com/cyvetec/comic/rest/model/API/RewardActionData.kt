/*
 * Pairs an action's title with a navigation target; only the target can be reassigned after
 * creation.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

data class RewardActionData (
    @SerializedName("action_title")
    val actionTitle: String?,
    @SerializedName("action")
    var actionTarget: RewardNavActionModel?
)
