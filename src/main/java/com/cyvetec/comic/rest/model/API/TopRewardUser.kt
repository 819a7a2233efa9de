/*
 * Gson-mapped top rewarding user with avatar URL, id and nickname, each nullable.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName

data class TopRewardUser(
    @SerializedName("avatar_url") val avartarUrl: String?,
    @SerializedName("id") val id: Long?,
    @SerializedName("nickname") val nickname: String?
)
