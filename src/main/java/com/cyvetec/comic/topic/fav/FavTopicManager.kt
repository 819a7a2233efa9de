package com.cyvetec.comic.topic.fav

/**
 * Runs the follow/unfollow requests handed to the comic service (IKKBizComicService.setFavTopicHelper).
 */
class FavTopicManager private constructor() {

    /**
     * Sends the helper's follow or unfollow request; its callback and the FavTopicEvent tell the
     * outcome.
     */
    fun handleSubscribe(favTopicHelper: FavTopicHelper?) {
        favTopicHelper?.submit()
    }

    companion object {
        private val INSTANCE = FavTopicManager()

        @JvmStatic
        fun getInstance(): FavTopicManager = INSTANCE
    }
}
