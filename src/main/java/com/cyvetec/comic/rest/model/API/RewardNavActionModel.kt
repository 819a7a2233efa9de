/*
 * Reward navigation action that adds the Gson-mapped target_type and activity_id to the base
 * navigation model.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.navigation.model.AbstractNavActionModel

data class RewardNavActionModel(
        @SerializedName("target_type")
        var targetType: Int = 0,

        @SerializedName("activity_id")
        var activityId: String? = null
) : AbstractNavActionModel()
