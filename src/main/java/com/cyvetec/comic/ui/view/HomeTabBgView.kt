/*
 * A frame layout inflated from view_home_tab_bg that forwards colour settings to its TabBgView
 * child and controls a separate mask view whose colour and alpha can be changed.
 */
package com.cyvetec.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.ui.view.BaseFrameLayout

class HomeTabBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the last colour passed to setBgColor and stays null until then.
     */
    var bgColor: Int? = null

    private val tabBg: TabBgView by lazy {
        findViewById<TabBgView>(R.id.tab_bg)
    }

    private val tabBgMask by lazy {
        findViewById<View>(R.id.tab_bg_mask)
    }

    init {
        // This forces the lazy lookup during construction, so tab_bg_mask must already be in the
        // hierarchy by then; the mask starts fully transparent until setMask changes it.
        tabBgMask.alpha = 0f
    }

    override fun layoutId() = R.layout.view_home_tab_bg

    override fun setAttrs(attrs: AttributeSet?) {
    }

    override fun findViews() {
    }

    fun setTabBgColors(color: Int, bgWidth: Int, maskColor: Int, maskWidth: Int) {
        tabBg.updateColors(color, bgWidth, maskColor, maskWidth)
    }

    fun setBgColor(color: Int) {
        this.bgColor = color
        tabBg.setViewBackgroundColor(color)
    }

    fun setMask(color: Int, alpha: Float) {
        tabBgMask.setBackgroundColor(color)
        tabBgMask.alpha = alpha
    }
}
