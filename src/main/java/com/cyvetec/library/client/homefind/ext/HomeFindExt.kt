/*
 * Theme and button helpers for the find page. Two helpers pass the theme's module text color to
 * FindThemeManager.withAlpha at 0.5 and 0.2, and one recognizes the view-more button by its label.
 */
package com.cyvetec.library.client.homefind.ext

import android.graphics.Color
import android.text.TextUtils

import com.cyvetec.comic.business.find.recmd2.model.IBtnVModel
import com.cyvetec.comic.business.find.theme.FindThemeManager
import com.cyvetec.comic.rest.model.API.colorconfig.FindThemeConfig

fun FindThemeConfig?.getModuleTextColorHalfAlpha(): Int {
	return FindThemeManager.withAlpha(0.5f, Color.parseColor(this?.moduleTextColor))
}

fun FindThemeConfig?.getModuleTextColorFifthAlpha(): Int {
	return FindThemeManager.withAlpha(0.2f, Color.parseColor(this?.moduleTextColor))
}

/**
 * A null receiver or null text gives false, because TextUtils.equals is comparing against a
 * non-null literal.
 */
fun IBtnVModel?.isViewMoreButton(): Boolean {
	return TextUtils.equals("查看更多", this?.text)
}
