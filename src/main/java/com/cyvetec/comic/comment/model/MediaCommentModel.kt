/*
 * Gson-mapped comment floor that holds a root comment, its child comments, a total child count and
 * a show-more flag, and exposes them to the community UI through IPostCommentFloorView.
 */
package com.cyvetec.comic.comment.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.ui.view.ICommentFloorItemView
import com.cyvetec.community.ui.view.IPostCommentFloorView
import com.cyvetec.library.businessbase.util.Utility

class MediaCommentModel(
    @SerializedName("root") var rootComment: MediaComment? = MediaComment(),
    @SerializedName("children_comments") private var childComments: List<MediaComment>? = emptyList(),
    @SerializedName("children_total") private var childrenTotal: Int = 0,
    @SerializedName("show_more") private var showMore: Boolean = false
) : IPostCommentFloorView {

    fun getChildCommentList(): List<MediaComment>? {
        return childComments
    }

    override fun getRoot(): ICommentFloorItemView {
        // Throws a NullPointerException when the payload set root to null.
        return rootComment!!
    }

    override fun getChildComments(): MutableList<ICommentFloorItemView> {
        // Builds a fresh list on every call, so callers can change it without touching
        // childComments.
        val tempList = mutableListOf<ICommentFloorItemView>()
        if (!Utility.isEmpty(childComments)) {
            tempList.addAll(childComments!!)
        }
        return tempList
    }

    override fun getChildrenTotalCount(): Int {
        return childrenTotal
    }

    override fun canShowMore(): Boolean {
        return showMore
    }

    override fun getShowCount(): Int {
        return 0
    }

}
