/*
 * Joins the given parts after a fixed "comic" prefix with underscores, so ("home", "banner") gives
 * "comic_home_banner" and no arguments give "comic".
 */
package com.cyvetec.comic.util

import com.cyvetec.library.businessbase.util.Utility

/**
 * 构造图片的 bizType
 */
object ImageBizTypeUtils {
    @JvmStatic
    fun buildImageBizType(vararg bizTypes:String) : String {
        val bizTypeStringBuilder = StringBuilder()
        bizTypeStringBuilder.append("comic")
        for (index in 0 until Utility.getSize(bizTypes)) {
            bizTypeStringBuilder.append('_')
            bizTypeStringBuilder.append(bizTypes.get(index))
        }
        return bizTypeStringBuilder.toString()
    }
}
