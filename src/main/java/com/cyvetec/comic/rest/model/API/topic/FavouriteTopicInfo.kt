package com.cyvetec.comic.rest.model.API.topic

import com.google.gson.annotations.SerializedName

/**
 * The topic of a favourites feed card, with the user's unread comics of it and the server's
 * "N new" reminder.
 */
class FavouriteTopicInfo {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("unread_comic_ids")
    var unreadComicIds: List<Long>? = null

    @SerializedName("unread_update_reminder")
    var unreadUpdateReminder: UnreadUpdateReminder? = null
}
