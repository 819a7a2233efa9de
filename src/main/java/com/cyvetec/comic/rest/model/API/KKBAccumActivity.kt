package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

/**
 * The running cumulative-recharge activity of the coin store ("accum_activity" of the recharge
 * good list); its name goes into the recharge tracking.
 */
class KKBAccumActivity {
    @SerializedName("activity_name")
    var activityName: String? = null
}
