/*
 * Holds the optional top-left and bottom-right labels, either of which stays null when absent.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

data class LabelDetail(
        @SerializedName("left_top")
        var leftTop: Label? = null,

        @SerializedName("right_bottom")
        var rightBottom: Label? = null
)
