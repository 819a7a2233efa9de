package com.cyvetec.comic.rest.model.API.topic

import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.google.gson.annotations.SerializedName

/**
 * One card of the favourites update feed (v2/topic/fav/timeline_tab): the favourited topic, its
 * latest comic and where "continue reading" leads.
 */
class FavouriteCard {

    @SerializedName("topic_info")
    var topicInfo: FavouriteTopicInfo? = null

    @SerializedName("comic_info")
    var comicInfo: ComicInfo? = null

    @SerializedName("continue_comic_action")
    var continueComicAction: ActionViewModel? = null
}
