/*
 * Holds one video compilation from a search result, filled by Gson from the JSON key in each
 * annotation; every parameter has a default, so keys missing from the JSON keep those defaults.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * The JSON key posts_more maps to the field named more, beside the posts list; tags, posts and
 * more stay null when their keys are absent.
 */
data class SearchOneComicVideoBean(
    @SerializedName("compilation_id")
    var compilationId: Long = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null,
    @SerializedName("tags")
    var tags: MutableList<Label>? = null,
    @SerializedName("posts")
    var posts:MutableList<SearchComicVideoBean>? = null,
    @SerializedName("posts_more")
    var more:SearchMoreInfoBean? = null):SearchBaseModel()
