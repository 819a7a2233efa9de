/*
 * Gson-mapped block for followed content: an optional live square, an optional label list, a
 * following total, a title and a "more" action. isInvalid tells callers when the block has nothing
 * to show.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.remote.TitleActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 *@内含LiveSquare或者List<Label>数据
 */
data class FollowingLabels(@SerializedName("live") var liveSquare: LiveSquare? = null,
                           @SerializedName("labels") var labels: List<Label>? = null,
                           @SerializedName("followingTotal")var followingTotal: Int = 0,
                           @SerializedName("title") var title: String? = null,
                           @SerializedName("labelMore") var labelMore: TitleActionModel? = null): BaseModel() {
    /**
     * Returns true only when liveSquare is null and labels is null or empty. With labels = [] and
     * no live square it returns true; any non-null liveSquare makes it false.
     */
    fun isInvalid(): Boolean {
        return liveSquare == null && (labels == null || labels!!.isEmpty())
    }
}
