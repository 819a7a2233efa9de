/*
 * Carries a login reply parsed with Gson, whose @SerializedName keys map snake_case JSON fields
 * onto Kotlin properties. Only newUser and regType can be read from outside the class, and every
 * other field is private.
 */
package com.cyvetec.library.libabroadsocial.libapi.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * class.
 */
data class LoginResponse(
    @SerializedName("alter_nickname")
    private val alterNickname: Int = 0,
    @SerializedName("avatar_url")
    private val avatarUrl: String = "",
    @SerializedName("avatar_url_jpg")
    private val avatarUrlJpg: String = "",
    @SerializedName("grade")
    private val grade: Int = 0,
    @SerializedName("id")
    private val id: Long = 0,
    @SerializedName("msg_nickname")
    private val msgNickname: String = "",
    @SerializedName("new_user")
    val newUser: Boolean = false,
    @SerializedName("nickname")
    private val nickname: String = "",
    @SerializedName("phone")
    private val phone: String = "",
    @SerializedName("phone_required")
    private val phoneRequired: Boolean = false,
    @SerializedName("pub_feed")
    private val pubFeed: Int = 0,
    @SerializedName("raw_nickname")
    private val rawNickname: String = "",
    @SerializedName("reg_type")
    val regType: String = "",
    @SerializedName("register_tips")
    private val registerTips: String = ""
)
