/*
 * Holds a recommended-users response from the server. isInvalid lets callers reject data whose
 * type requires a user list but whose users are missing.
 */
package com.cyvetec.community.bean.remote

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.net.model.BaseModel

/**
 * 专区达人推荐推荐
 */
class RecommendUsers : BaseModel() {

    @SerializedName("since")
    var since: Long = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("users")
    var users: List<CMUser>? = null

    /**
     * 返回数据状态是否无效
     */
    fun isInvalid(): Boolean {
        val types = CMConstant.RecommendUsersType.getTypesNeedUsers()
        if (types.contains(type)) {
            // A null or empty list counts as invalid only for types in that set. Any other type is
            // valid even with no users.
            if (users == null || users!!.isEmpty()) {
                return true
            }
        }
        return false
    }
}
