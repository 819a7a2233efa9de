package com.cyvetec.user.bookshelf.model

import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of recommend/less: the row offered to a reader with few favourites, with a button that
 * follows them all.
 */
class FavouriteLessRecommendResponse : BaseModel() {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    /** 1 shows the row without former prices. */
    @SerializedName("favourite_less_count")
    var favouriteLessCount: Int = 0

    @SerializedName("button")
    var button: Button? = null

    @SerializedName("recommends")
    var recommends: List<FavouriteLessRecommendModel>? = null

    class Button {
        @SerializedName("text")
        var text: String? = null

        @SerializedName("action_type")
        var action: ActionViewModel? = null
    }
}
