/*
 * Exposes a Gson-parsed activity entry through INavAction so navigation code can act on it. Action
 * type, image, target URL, title and hybrid URL come from the JSON fields, while share info,
 * target string and parent id are fixed values. The id is not part of the JSON mapping; it lives
 * in mId and changes only through setId.
 */
package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.SerializedName
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.navigation.adapter.NavShareInfoAdapter

data class ActivityInfo(
        @SerializedName("activity_action_type") var activityActionType: Int = 0,
        @SerializedName("activity_hybrid_url") var activityHybridUrl: String?,
        @SerializedName("activity_title_front") var activityTitleFront: String?,
        @SerializedName("activity_image_url") var activityImageUrl: String?,
        @SerializedName("activity_title_back") var activityTitleBack: String?,
        @SerializedName("activity_target_url") var activityTargetUrl: String?,
        @SerializedName("activity_target_id") var activityTargetId: String = "0",
        @SerializedName("activity_source_type") var activitySourceType: Int = 0
) : INavAction {
    var mId = 0L
    override fun getActionType() = activityActionType
    override fun getImageUrl() = activityImageUrl
    override fun getTargetWebUrl() = activityTargetUrl
    fun setId(id: Long) {
        mId = id
    }
    fun getId(): Long {
        return mId
    }
    fun isShowTitle() = false
    /**
     * Only the front part of the title is returned; activityTitleBack is not read here.
     */
    override fun getTargetTitle() = activityTitleFront
    fun getTargetAppUrl(): String? = null
    fun isNeedShare() = false
    override fun getTargetString(): String? = null
    /**
     * activityTargetId defaults to "0", so this gives 0L when the key is absent; a non-numeric
     * string makes toLong throw NumberFormatException.
     */
    override fun getTargetId(): Long = activityTargetId.toLong()
    fun getRequestId(): String? = null
    fun getTargetTag() = ""
    fun getTargetPackageName(): String? = null
    override fun getHybridUrl() = activityHybridUrl
    override fun getShareInfo() : NavShareInfoAdapter? = null

    override fun getParentTargetId(): Long {
        return 0L
    }

}
