/*
 * Maps missing or non-positive tracking values to fixed placeholders: -99999 for numbers and "无"
 * for strings.
 */
package com.dordero.asia.fareast.common.track.utils

/**
 * 校验埋点相关字段的值
 */
object TrackInvalidValueChecker {

    /**
     * 可能存在负数的字段校验
     */
    @JvmStatic
    fun Long.validLong(): Long {
        // Zero also counts as invalid, so 0 becomes -99999 just like any negative value.
        return if (this <= 0L) -99999L else this
    }

    @JvmStatic
    fun Long?.validBoxedLong(): Long {
        return this?.validLong() ?: -99999L
    }

    @JvmStatic
    fun Int.validInt(): Int {
        return if (this <= 0) -99999 else this
    }

    @JvmStatic
    fun String?.validString(): String {
        return this ?: "无"
    }

}
