/*
 * Holds one comic video entry as Gson fills it from named JSON fields, using the defaults for
 * fields that are absent, and builds a display string from a copy of its private categories list.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.model.ActionViewModel
import com.cyvetec.comic.librarybusinesscomicbase.ContinuePlay
import com.cyvetec.comic.librarybusinesscomicbase.Post
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.net.model.BaseModel

data class ComicVideoBean(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("continue_play") var continuePlay: ContinuePlay? = null,
    @SerializedName("vertical_image_url") var verticalImageUrl: String = "",
    @SerializedName("favourite") var favourite: Boolean = false,
    @SerializedName("categories") private val categories: List<String>? = null,
    @SerializedName("label_detail") var labelDetail: LabelDetail? = null,
    @SerializedName("post") var post: Post? = null,
    @SerializedName("action_type") var actionType: ActionViewModel? = null
) : BaseModel() {

    /**
     * Joins the categories with spaces.
     */
    fun getCategories(): String {
        // A missing categories field gives an empty string, and an empty list also ends as an
        // empty string because the join loop never runs.
        if (categories == null) {
            return ""
        }
        // A copy of the stored list is trimmed, so what removeRange takes out stays in
        // categories on later calls.
        val list = categories.toMutableList()
        // removeRange is given start 2 and end list.size - 1, so for a list of two or fewer items
        // the end is below the start.
        CollectionUtils.removeRange(list, 2, list.size - 1)
        val categoryBuilder = StringBuilder()
        list.forEachIndexed { index, category ->
            categoryBuilder.append(category)
            // Only items before the last get a trailing space, so ["a", "b", "c"] left after
            // trimming becomes "a b c" with no space at the end.
            if (index < list.size - 1) {
                categoryBuilder.append(" ")
            }
        }
        return categoryBuilder.toString()
    }

}
