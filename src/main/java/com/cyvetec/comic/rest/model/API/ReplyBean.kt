/*
 * Holds a reply's text plus two User profiles from the author_info and user_info keys; any of the
 * three may be null.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.model.BaseModel

data class ReplyBean(
    @SerializedName("author_info")
    val authorInfo: User?,
    @SerializedName("user_info")
    val userInfo: User?,
    @SerializedName("content")
    val content: String?
) : BaseModel()
