/*
 * Keeps one process-wide theme configuration for discovery cards and turns original colors into
 * themed ones. setThemeConfig stores the config and enables theming exactly when that config is
 * non-null. Until a config is set, every apply and themed call returns the passed-in original
 * color. The font methods parse moduleTextColor, with the original color as the parse fallback
 * argument. applyThemeTint and themedColor instead use two colors that extension functions derive
 * from the config.
 */
package com.cyvetec.comic.business.find.theme

import android.widget.TextView
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.rest.model.API.colorconfig.FindThemeConfig
import com.cyvetec.library.client.homefind.ext.getModuleTextColorFifthAlpha
import com.cyvetec.library.client.homefind.ext.getModuleTextColorHalfAlpha
import kotlin.ranges.coerceIn
import org.jetbrains.cyvetec.anko.textColor

/**
 * Find页面主题色管理器
 * 管理发现页面 card 主题色逻辑
 */
object FindThemeManager {

    private var isEnabled = false
    private var themeConfig: FindThemeConfig? = null

    /**
     * 主题是否启用
     */
    fun isEnabled(): Boolean = isEnabled

    /**
     * 设置主题配置
     */
    fun setThemeConfig(config: FindThemeConfig?) {
        themeConfig = config
        isEnabled = config != null
    }

    fun getThemeConfig(): FindThemeConfig? = themeConfig

    /**
     * 应用字体颜色到 TextView
     * 主题启用时使用 themeConfig 的 moduleTextColor，否则使用原始颜色
     */
    fun applyFontColor(view: TextView, originalColor: Int) {
        // The null check is repeated alongside isEnabled, so the following !! only runs when
        // themeConfig is set.
        val color = if (isEnabled && themeConfig != null) {
            ColorUtils.parseColor(themeConfig!!.moduleTextColor, originalColor)
        } else {
            originalColor
        }
        view.textColor = color
    }

    /**
     * 应用主题文字颜色到 TextView
     * 主题启用时使用 getModuleTextColorHalfAlpha(themeConfig)，否则使用原始色
     */
    fun applyThemeTint(view: TextView, originalColor: Int) {
        val color = if (isEnabled && themeConfig != null) {
            themeConfig!!.getModuleTextColorHalfAlpha()
        } else {
            originalColor
        }
        view.textColor = color
    }

    /**
     * 获取主题色
     */
    fun themedColor(originalColor: Int): Int {
        return if (isEnabled && themeConfig != null) {
            themeConfig!!.getModuleTextColorFifthAlpha()
        } else {
            originalColor
        }
    }

    /**
     * 获取主题字体色
     */
    fun themedFontColor(originalColor: Int): Int {
        return if (isEnabled && themeConfig != null) {
            ColorUtils.parseColor(themeConfig!!.moduleTextColor, originalColor)
        } else {
            originalColor
        }
    }

    /**
     * 返回指定透明度的颜色
     * [alpha] 透明度 0.0~1.0
     * [color] 原始颜色（不含 alpha 分量或有 alpha 分量都可以）
     */
    fun withAlpha(alpha: Float, color: Int): Int {
        // Alpha is scaled to the 0 to 255 range and clamped. For example, 0.5f gives 127 and 1.5f
        // clamps to 255.
        val a = (alpha * 255).toInt().coerceIn(0, 255)
        // The color's own alpha byte is masked off and replaced. For example, withAlpha(0.5f,
        // 0xFF112233) yields 0x7F112233.
        return (a shl 24) or (color and 0x00FFFFFF)
    }
}
