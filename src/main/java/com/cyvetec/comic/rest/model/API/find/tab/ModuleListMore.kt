/*
 * Response model pairing a title and since value with a topic list.
 */
package com.cyvetec.comic.rest.model.API.find.tab

import com.cyvetec.library.net.model.BaseModel

data class ModuleListMore(
    val title: String,
    val since: Int,
    val list: List<ModuleListMoreTopic>
) : BaseModel()
