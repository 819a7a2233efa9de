/*
 * Gson-mapped user record: JSON keys fill private fields, and since every field has a default,
 * absent keys keep empty or zero values. Only the avatar URL and nickname have getters.
 */
package com.dordero.asia.fareast.common.bean

import com.google.gson.annotations.SerializedName

data class User(

    @SerializedName("avatar_url")
    private val avatarUrl: String = "",

    @SerializedName("grade")
    private val grade: Int = 0,

    @SerializedName("id")
    private val id: Int = 0,

    @SerializedName("nickname")
    private val nickname: String = "",

    @SerializedName("pub_feed")
    private val pubFeed: Int = 0,

    @SerializedName("reg_type")
    private val regType: String = "") {

    public fun getAvatarUrl(): String {
        return avatarUrl
    }

    public fun getNickname(): String {
        return nickname
    }
}
