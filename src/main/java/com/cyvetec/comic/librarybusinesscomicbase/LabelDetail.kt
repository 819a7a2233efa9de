/*
 * Holds per-position label data mapped from JSON by Gson field names, plus accessors for the
 * strategy recommendation. The public top-left and top-right fields are read by
 * KKCardViewLabelStyle, which applies them per position. The private fields can be reached only
 * through this class's own methods.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.model.comment.R

/**
 * LabelDetail
 *
 */

data class LabelDetail(
    @SerializedName("top") private val top: String? = "",
    @SerializedName("left_top") val leftTop: String? = "",
    @SerializedName("left_top_type") private val leftTopType: Int? = 0,
    @SerializedName("left_top_icon") val leftTopIcon: String? = "",
    @SerializedName("left_top_big_icon") val leftTopBigIcon: String? = "",
    @SerializedName("left_top_background_color") val leftTopBackgroundColor: String? = "",
    @SerializedName("left_top_font_color") val leftTopfontColor: String? = "",
    @SerializedName("left_bottom") private val leftBottom: String? = "",
    @SerializedName("left_bottom_type") private val leftBottomType: Int? = 1,
    @SerializedName("right_top") val rightTop: String? = "",
    @SerializedName("right_top_icon") val rightTopIcon: String? = "",
    @SerializedName("right_top_big_icon") val rightTopBigIcon: String? = "",
    @SerializedName("right_top_background_color") val rightTopBackgroundColor: String? = "",
    @SerializedName("right_top_font_color") val rightTopFontColor: String? = "",
    @SerializedName("right_bottom") val rightBottom: String? = "",
    @SerializedName("right_bottom_type") private val rightBottomType: Int? = 1,
    @SerializedName("sub_title") private val subTitle: SubTitle? = null,
    @SerializedName("sub_title_line") private val subTitleLine: List<Any>? = null,
    @SerializedName("strategy_recommend") private val strategyRecommend: StrategyRecommend? = null
) {
    /**
     * Each strategy getter returns null when strategyRecommend is absent.
     */
    fun getStrategyText(): String? = strategyRecommend?.text
    fun getStrategyBackgroundImage(): String? = strategyRecommend?.bgUrl
    /**
     * Hands UIUtil.parseColor the recommendation's font colour, which is null when
     * strategyRecommend is absent, together with the color_282028 resource as the fallback value.
     */
    fun getStrategyTextColor(): Int {
        return UIUtil.parseColor(strategyRecommend?.fontColor, ResourcesUtils.getColor(R.color.color_282028))
    }
}
