package com.cyvetec.comic.rest.model.API.search

/**
 * A topic as a favouritable item: favourite state and id, plus the id, name and categories shown
 * or tracked for it.
 */
interface ITopicData {

    fun isFav(): Boolean

    fun setFav(isFavourite: Boolean)

    fun getFavId(): Long

    fun id(): Long

    fun name(): String?

    fun categories(): String
}
