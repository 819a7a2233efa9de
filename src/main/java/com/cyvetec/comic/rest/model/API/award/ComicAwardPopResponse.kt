/*
 * Wraps one nullable text value read from the JSON key "content".
 */
package com.cyvetec.comic.rest.model.API.award

import com.google.gson.annotations.SerializedName

data class ComicAwardPopResponse(
    @SerializedName("content") val content: String?
)
