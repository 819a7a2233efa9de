package com.cyvetec.library.account.model

import com.cyvetec.library.account.api.model.User
import com.google.gson.annotations.SerializedName

/**
 * The user fields a card or coupon carries along (discover cards' "user", coupons); toUser gives
 * the User the avatar and nickname views take.
 */
open class BaseUserInfo {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    fun toUser(): User {
        val user = User()
        user.id = id
        user.nickname = nickname
        user.avatar_url = avatarUrl
        return user
    }
}
