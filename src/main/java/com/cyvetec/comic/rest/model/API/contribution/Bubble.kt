/*
 * Pairs a bubble text with a User, which Gson fills from the "text" and "user" keys.
 */
package com.cyvetec.comic.rest.model.API.contribution

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.User

data class Bubble(
    @SerializedName("text") var bubbleTxt: String,
    @SerializedName("user") var targetType: User
)
