package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

/**
 * A page of the favourites update feed (v2/topic/fav/timeline_tab): its cards, the cursor of the
 * next page (since) and the server's time of this answer.
 */
class TopicNewFavResponse {

    @SerializedName("since")
    var since: Long = 0

    @SerializedName("server_time")
    var serverTime: Long = 0

    @SerializedName("favourite_cards")
    var favouriteCards: List<FavouriteCard?>? = null
}
