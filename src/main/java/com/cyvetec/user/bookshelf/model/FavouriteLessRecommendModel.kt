package com.cyvetec.user.bookshelf.model

import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.google.gson.annotations.SerializedName

/**
 * One card of the row recommended to a reader with few favourites.
 */
class FavouriteLessRecommendModel {

    @SerializedName("image")
    var image: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subtitle")
    var subtitle: String? = null

    /** The former price, shown struck through. */
    @SerializedName("paying_label")
    var payingLabel: String? = null

    @SerializedName("recommend_label")
    var recommendLabel: String? = null

    @SerializedName("action_type")
    var action: ActionViewModel? = null

    /** The row's view type (4 or 5), set on the client before binding. */
    @Transient
    var modelType: Int? = null
}
