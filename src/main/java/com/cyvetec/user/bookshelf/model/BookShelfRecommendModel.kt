package com.cyvetec.user.bookshelf.model

import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.google.gson.annotations.SerializedName

/**
 * One card of the shelf's recommend row.
 */
class BookShelfRecommendModel {

    @SerializedName("image")
    var image: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    @SerializedName("action_type")
    var action: ActionViewModel? = null
}
