/*
 * Formats counts such as reads or likes into short strings, with unit suffixes read from string
 * resources. Each public entry calls isReleaseBuild and uses English tiers (thousand, million,
 * billion) when it returns true, and Chinese tiers (ten thousand, hundred million) otherwise. The
 * pattern family can prefix a space and applies its DecimalFormat pattern only to the top tier.
 * The units family rounds its lowest unit tier to one decimal and can hide zero.
 */
package com.dordero.asia.fareast.common.utils

import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.base.utils.ResourcesUtils
import java.math.RoundingMode
import java.text.DecimalFormat

object CountFormatUtil {

    /**
     * 格式化阅读数、点赞数等
     */
    @JvmStatic
    fun formatCount(count: Long): String = formatCountWithPattern(count)

    /**
     * Same as formatCountWithPattern with the default "#.##" pattern; needSpace controls the
     * leading blank.
     */
    @JvmStatic
    fun formatCountWithSign(count: Long, needSpace: Boolean): String =
        formatCountWithPattern(count, needSpace)

    @JvmStatic
    fun formatCountWithPattern(
        count: Long,
        needSpace: Boolean = true,
        pattern: String = "#.##"
    ): String{
        return if (isReleaseBuild()) {
            formatCountEnglishPattern(count, needSpace, pattern)
        } else {
            formatCountChinesePattern(count, needSpace, pattern)
        }
    }

    private fun formatCountChinesePattern(count: Long, needSpace: Boolean, pattern: String): String {
        var value = ""
        val blank = if (needSpace) " " else ""
        // Tiers: 0 to 99999 are shown as is, counts up to 99999999 are truncated to whole
        // ten-thousands, and larger counts are divided by 1E8 with the pattern. A negative count
        // matches no tier and gives an empty string without the blank.
        if (count in COUNT_START..LEVEL_THOUSAND_END) {
            value = "$blank$count"
        } else if (count in LEVEL_THOUSAND_END + 1..LEVEL_TEN_THOUSAND_END) {
            // Integer division truncates: 1234567 / 10000 = 123, giving " 123" plus the
            // ten-thousand unit.
            value = "$blank${count / LEVEL_TEN_THOUSAND}${ResourcesUtils.getString(R.string.ten_thousand)}"
        } else if (count >= LEVEL_TEN_THOUSAND_END + 1) {
            val formatter = DecimalFormat(pattern)
            // With "#.##", 123456789 / 1E8 = 1.23456789 formats as "1.23".
            val formatted = formatter.format(count / 1E8)
            value = "$blank$formatted${ResourcesUtils.getString(R.string.hundred_million)}"
        }
        return value;
    }


    private const val COUNT_START = 0L // 起始数字
    private const val LEVEL_THOUSAND_END = 99999L // 十万以内最后一个数字
    private const val LEVEL_TEN_THOUSAND_END = 99999999L // 亿以内最后一个数字

    @JvmStatic
    private fun formatCountEnglishPattern(count: Long, needSpace: Boolean, pattern: String): String {
        var value = ""
        val blank = if (needSpace) " " else ""
        // 10 * LEVEL_THOUSAND is 10000, so anything below it prints whole; 9999 stays "9999".
        if (count in COUNT_START until 10 * LEVEL_THOUSAND) {
            value = "$count"
        } else if (count in 10 * LEVEL_THOUSAND until LEVEL_MILLION) {
            // Truncated to whole thousands: 25600 / 1000 = 25.
            value =
                "${count / LEVEL_THOUSAND}${ResourcesUtils.getString(R.string.thousand_en)}"
        } else if (count in LEVEL_MILLION until LEVEL_BILLION) {
            value =
                "${count / LEVEL_MILLION}${ResourcesUtils.getString(R.string.million_en)}" // 没有保留小数
        } else if (count >= LEVEL_BILLION) {
            val formatter = DecimalFormat(pattern)
            // Only this tier keeps decimals: 1500000000 gives 1.5, shown as "1.5".
            val formatted = formatter.format(count.toDouble() / LEVEL_BILLION.toDouble())
            value = "${formatted}${ResourcesUtils.getString(R.string.billion_en)}"
        }
        // The blank is added outside the tiers, so a negative count, matching none, yields just
        // the blank.
        return blank + value
    }

    /**
     * 格式化阅读数、点赞数等
     *
     * @param hideZero: 如果计数为0，0表示，false： 显示0，true： 不显示
     * @param useLowercase: 使用小写的单位表示
     *      如: CN: 1w、1.2w、1亿；EN: 1k、1.2k、1m
     */
    @JvmStatic
    fun formatCountWithUnits(
        count: Long,
        hideZero: Boolean = false,
        useLowercase: Boolean = false
    ): String {
        return if (isReleaseBuild()) {
            formatCountEnglishUnits(count, hideZero, useLowercase)
        } else {
            formatCountChineseUnits(count, hideZero, useLowercase)
        }
    }

    private fun formatCountChineseUnits(count: Long, hideZero: Boolean, useLowercase: Boolean): String {
        val tenThousand =
            ResourcesUtils.getString(if (useLowercase) R.string.ten_thousand_letter else R.string.ten_thousand)
        val hundredMillion =
            ResourcesUtils.getString(if (useLowercase) R.string.hundred_million_letter else R.string.hundred_million)
        var value = ""
        // Zero and negative counts share this branch, giving "" when hideZero is set and "0"
        // otherwise.
        if (count <= 0L) {
            value = if (hideZero) "" else "0"
        } else if (count < LEVEL_TEN_THOUSAND) {
            value = count.toString()
        } else if (count <= LEVEL_THOUSAND_END) {
            // Only 10000 to 99999 get a decimal. 12345 gives 1.2345, shown as "1.2". 99999 gives
            // 9.9999, which rounds up to "10" because "#.#" drops the trailing zero.
            val formatter =
                DecimalFormat("#.#") // 格式化到小数点后一位
                    .apply {
                        roundingMode = RoundingMode.HALF_UP
                    }
            val formatted = formatter.format(count.toDouble() / LEVEL_TEN_THOUSAND)
            value = "$formatted$tenThousand"
        } else if (count <= LEVEL_TEN_THOUSAND_END) {
            // From 100000 on, only whole ten-thousands are shown: 123456 gives 12.
            value = "${count / LEVEL_TEN_THOUSAND}$tenThousand"
        } else {
            // 100000000 is the hundred-million step; 250000000 gives 2.
            value = "${count / 100000000}$hundredMillion"
        }
        return value
    }


    private const val LEVEL_THOUSAND = 1000L
    private const val LEVEL_MILLION = 1000000L
    private const val LEVEL_BILLION = 1000000000L

    private const val LEVEL_TEN_THOUSAND = 10000L

    private fun formatCountEnglishUnits(count: Long, hideZero: Boolean, useLowercase: Boolean): String {
        // tenThousand holds the English thousand unit and serves both thousand tiers below.
        val tenThousand =
            ResourcesUtils.getString(if (useLowercase) R.string.thousand_letter_en else R.string.thousand_en)
        val million =
            ResourcesUtils.getString(if (useLowercase) R.string.million_letter_en else R.string.million_en)
        val billion =
            ResourcesUtils.getString(if (useLowercase) R.string.billion_letter_en else R.string.billion_en)
        var value: String
        if (count <= 0L) {
            value = if (hideZero) "" else "0"
        } else if (0 <= count && count < LEVEL_THOUSAND) {
            value = count.toString()
        } else if (LEVEL_THOUSAND <= count && count < LEVEL_TEN_THOUSAND) {
            val formatter =
                DecimalFormat("#.#") // 格式化到小数点后一位
                    .apply {
                        // HALF_UP applies to count / 1000: 1250 gives 1.25, shown as "1.3".
                        roundingMode = RoundingMode.HALF_UP
                    }
            val formatted = formatter.format(count.toDouble() / LEVEL_THOUSAND)
            value = "$formatted$tenThousand"
        } else if (LEVEL_TEN_THOUSAND <= count && count < LEVEL_MILLION) {
            // Counts from 10000 to 999999 are truncated to whole thousands; 25600 gives 25.
            value = "${count / LEVEL_THOUSAND}$tenThousand"
        } else if (count < LEVEL_BILLION) {
            value = "${count / LEVEL_MILLION}$million"
        } else {
            value = "${count / LEVEL_BILLION}$billion"
        }
        return value
    }
}
