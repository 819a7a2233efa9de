package com.cyvetec.community.eventbus

import androidx.annotation.DrawableRes

/**
 * 切换首页底部 Tab 的图标和标题（如推荐页下滑后变成“刷新”）
 *
 * @param tabIndex 发出事件的页面类型
 * @param title 底部 Tab 上显示的标题
 * @param iconRes 替换用的图标，0 表示恢复默认图标
 * @param selectedIconRes 选中态替换用的图标，0 表示恢复默认图标
 */
data class ChangeHomeBottomTabIconEvent(
    val tabIndex: Int,
    val title: String,
    @DrawableRes val iconRes: Int,
    @DrawableRes val selectedIconRes: Int
)
