/*
 * Holds a Gson-mapped title and subtitle, both defaulting to empty strings.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName

data class Post(
    @SerializedName("title")
    private val title: String = "",
    @SerializedName("subtitle") private val subtitle: String = ""
)
