/*
 * Text label from JSON with its title, text colour and background colour, each defaulting to an
 * empty string.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName

data class Label(
        @SerializedName("title")
        var title: String = "",

        @SerializedName("title_color")
        var titleColor: String = "",

        @SerializedName("background_color")
        var backgroundColor: String = ""
)
