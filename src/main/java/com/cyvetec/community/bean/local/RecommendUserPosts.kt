/*
 * Groups a recommended user with that user's list of posts.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class RecommendUserPosts: BaseModel() {
    @SerializedName("user")
    var user: CMUser? = null
    @SerializedName("posts")
    var posts: List<Post>? = null

    /**
     * True when user is null or posts is null or empty, so a user with one post counts as valid.
     */
    fun isInvalid() = user == null || posts.isNullOrEmpty()
}
