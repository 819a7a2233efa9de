/*
 * Holds a title, an icon, a current play count and a play-times string as Gson-mapped JSON fields,
 * defaulting to empty strings and zero.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName

data class ContinuePlay(
    @SerializedName("title") private val title: String = "",
    @SerializedName("icon") private val icon: String = "",
    @SerializedName("cur_play") private val curPlay: Int = 0,
    @SerializedName("play_times") private val playTimes: String = ""
)
