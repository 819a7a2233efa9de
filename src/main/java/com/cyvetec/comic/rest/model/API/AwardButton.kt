/*
 * Maps a numeric award status to the text color, background drawable and label used to draw an
 * award button.
 */
package com.cyvetec.comic.rest.model.API

import com.cyvetec.library.client.pay.api.R

/**
 * 描述 奖励按钮配置
 */

enum class AwardButton(val status: Int, val color: Int, val background: Int, val showName: String) {
    AWARD_GRAY(0, R.color.color_CCCCCC, R.drawable.bg_pay_kkb_award_btn_gray, "去领取"),//不可领取按钮
    AWARD_ASSIGN(1, R.color.white, R.drawable.bg_pay_kkb_award_btn_orange, "去领取"),//可领取
    AWARD_ASSIGNED(2, R.color.color_CCCCCC, R.drawable.bg_pay_kkb_award_btn_gray, "已领取"),//已领取
    AWARD_VIEW_AWARD(5, R.color.color_FB771F, R.drawable.bg_pay_kkb_award_btn_pink, "查看奖励");//查看奖励


    companion object {
        @JvmStatic
        fun getAwardStyle(status: Int): AwardButton? {
            // Scans the four entries in declaration order and returns the first with a matching
            // status; an unlisted status such as 3 gets null.
            for (awardStyle in AwardButton.values()) {
                if (awardStyle.status == status) {
                    return awardStyle
                }
            }
            return null
        }
    }
}
