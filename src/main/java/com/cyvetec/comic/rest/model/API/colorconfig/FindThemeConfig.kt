/*
 * Carries theme colors from JSON as raw strings and turns the text color into an Android color int
 * only when asked.
 */
package com.cyvetec.comic.rest.model.API.colorconfig

import android.graphics.Color

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class FindThemeConfig(
    @SerializedName("background_color") var backGroundColor: String?,
    @SerializedName("module_text_color") var moduleTextColor: String?
) : BaseModel() {
    /**
     * Parses on every call, so a string that Color.parseColor rejects throws
     * IllegalArgumentException here.
     */
    fun getFontColor() = Color.parseColor(moduleTextColor)
}
