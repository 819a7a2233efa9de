/*
 * One topic entry; SerializedName binds keys such as image_url and topic_id to camelCase
 * properties, and action_type parses into an ActionViewModel.
 */
package com.cyvetec.comic.rest.model.API.find.tab

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel

data class ModuleListMoreTopic(
    @SerializedName("action_type") val actionType: ActionViewModel,
    val category: List<String>,
    @SerializedName("image_url") val imageUrl: String,
    val popularity: Int,
    val subtitle: String,
    val title: String,
    @SerializedName("topic_id") val topicId: Int
)
