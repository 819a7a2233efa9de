/*
 * Styles a reservation TextView with strings, colors and icons read from resources when the object
 * is first used. applyState picks one of three branches. The ticket-info branch replaces the fixed
 * color and icon with a multi-styled span built by createTicketInfoText.
 */
package com.dordero.new_work_appointment.utils

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.utils.setDrawableLeft

/**
 * 预约 UI 统一状态
 * 管理已预约 / 未预约 / 附加文案与未预约文案拼接 三种状态文案及图标颜色的显示
 *
 */
object ReservedTextStateHelper {

    // --- 基础样式资源静态持有 ---
    private val RESERVED_TEXT = ResourcesUtils.getString(R.string.reserved)
    /**
     * Because these are vals on an object, they are read once on first access and not refreshed
     * later, for example after a locale change.
     */
    private val UNRESERVED_TEXT = ResourcesUtils.getString(R.string.unreserved)

    private val RESERVED_COLOR = ResourcesUtils.getColor(R.color.reserved_text_color)
    private val UNRESERVED_COLOR = ResourcesUtils.getColor(R.color.unreserved_text_color)

    private val RESERVED_ICON: Drawable? = ResourcesUtils.getDrawable(R.drawable.icon_reserved)
    private val UNRESERVED_ICON: Drawable? = ResourcesUtils.getDrawable(R.drawable.icon_unreserved)

    /**
     * 统一设置预约状态展示
     *
     * @param reservedText: 承载预约文字样式的 TextView
     * @param isReserved: 当前是否已预约
     * @param ticketInfo: 附加文案，非空时与未预约文案拼接展示
     */
    fun applyState(reservedText: TextView,
                   isReserved: Boolean = false,
                   ticketInfo: String? = null) {
        when {
            // isReserved takes priority, so any ticketInfo is ignored once reserved.
            isReserved -> { // 状态1：已预约
                reservedText.text = RESERVED_TEXT
                reservedText.setTextColor(RESERVED_COLOR)
                reservedText.setDrawableLeft(RESERVED_ICON)
            }
            // Only null is tested, so an empty string still shows " / " plus the unreserved text.
            // setTextColor is skipped because spans color every character.
            ticketInfo != null -> { // 状态3：未预约且有附加文案 展示"附加文案 / 未预约文案"
                reservedText.setDrawableLeft(null)
                reservedText.text = createTicketInfoText(ticketInfo)
            }
            else -> { // 状态2：未预约且无附加文案
                reservedText.text = UNRESERVED_TEXT
                reservedText.setTextColor(UNRESERVED_COLOR)
                reservedText.setDrawableLeft(UNRESERVED_ICON)
            }
        }
    }

    /**
     * 生成"附加文案 / 未预约文案"的样式文案
     * 文案特征：每段文字单独设置颜色与字号
     */
    private fun createTicketInfoText(ticketInfo: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(ticketInfo)

        val tertiaryColor = 0xFF222222.toInt()
        val secondaryColor = 0xFFE1E1E1.toInt()

        // 设置附加文案颜色与字号
        builder.setSpan(ForegroundColorSpan(tertiaryColor), 0, builder.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The sizes are in dp because the second argument is true. With EXCLUSIVE_INCLUSIVE, the
        // color span above stretches over text appended later, so it overlaps the spans set on
        // those ranges.
        builder.setSpan(AbsoluteSizeSpan(15, true), 0,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // 设置分隔符/
        builder.append(" / ")
        // length - 3 covers exactly the " / " just appended: with ticketInfo "VIP" the builder
        // grows from 3 to 6, giving range 3..6.
        builder.setSpan(ForegroundColorSpan(secondaryColor), builder.length - 3, builder.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(12, true),
                builder.length - 3, builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // 设置未预约文案样式
        builder.append(UNRESERVED_TEXT)
        // The offset is taken from UNRESERVED_TEXT.length, so only the appended text is styled.
        // With "VIP" and a three-character unreserved text, the total is 9 and the range is 6..9.
        builder.setSpan(ForegroundColorSpan(tertiaryColor), builder.length - UNRESERVED_TEXT.length,
                builder.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(15, true),
                builder.length - UNRESERVED_TEXT.length,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return builder
    }
}
