/*
 * Holds a subtitle's text, background colour and font colour as nullable Gson-mapped strings that
 * default to empty.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName

data class SubTitle(
    @SerializedName("text") private val text: String? = "",
    @SerializedName("background_color") private val bgColor: String? = "",
    @SerializedName("font_color") private val fontColor: String? = ""
)
