/*
 * Lays out a toast as a row with an optional icon, main and secondary text, action button, close
 * button and a right-hand container of extra icon buttons; those views are inherited from
 * BaseEnKKToastView. After binding, onBindComplete decides whether the right container shows,
 * whether the title is centred, and whether single- or multi-line styling applies. onMeasure then
 * checks the measured text and may switch to multi-line or widen the main text before measuring
 * again. onActionItem inserts icon buttons into the right container so that its last child stays
 * at the end.
 */
package com.dordero.asia.fareast.common.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dordero.asia.fareast.common.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 海外版 Toast 的 Layout
 */
class EnKKToastView(context: Context) : BaseEnKKToastView(context) {
    private val rootView: View = findViewById(R.id.kk_toast_root)
    private val rightBtnContainer: LinearLayout = findViewById(R.id.kk_toast_right_btn_container)

    override fun getLayoutResId(): Int {
        return R.layout.common_en_toast_view
    }

    override fun onBindComplete() {
        // 右侧按钮容器展示逻辑
        // 右侧最多可全部消失
        if (rightBtnContainer.childCount <= 1 && this.closeBtn.visibility != View.VISIBLE) {
            rightBtnContainer.visibility = View.GONE
        } else {
            rightBtnContainer.visibility = View.VISIBLE
        }

        // 标题居中的逻辑
        // 如果可见视图不超过一个，且没有二行文字，就居中标题
        val visibleViews = listOf(this.iconView, this.mainTextView, this.actionButton, this.closeBtn).filter {
            it.visibility == View.VISIBLE
        }
        if (visibleViews.size <= 1 && this.secondaryTextView.visibility != View.VISIBLE) {
            mainTextView.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            mainTextView.gravity = Gravity.LEFT
        }

        // 单行 or 多行切换
        if (this.secondaryTextView.visibility != View.VISIBLE) {
            setMultiLineMode(false)
        } else {
            setMultiLineMode(true)
        }
    }

    override fun onActionItem(icon: Drawable, action: () -> Unit) {
        val childCount = rightBtnContainer.childCount
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // When the close button is visible, the new icon goes before the current last child, so
        // that child stays rightmost; for example, with 3 children the icon is inserted at index
        // 2.
        val index =
            if (this.closeBtn.visibility == View.VISIBLE) {
                childCount - 1
            } else {
                childCount
            }

        val iconView = ImageView(context)
        iconView.scaleType = ImageView.ScaleType.FIT_XY
        iconView.setImageDrawable(icon)
        // A click runs the caller's action first, then reports the click to the Sensors auto-track
        // helper.
        iconView.setOnClickListener { onIconClick(action, it) }
        rightBtnContainer.addView(iconView, index, params)
    }

    private fun onIconClick(action: () -> Unit, view: View) {
        action.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes a first measuring pass so the main text's line count and both texts' widths are
        // known before deciding on a layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mainTextView.lineCount > 1) {
            // The main text wrapped, so the multi-line background and height are applied and the
            // view is measured again with them.
            setMultiLineMode(true)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val mainSize = mainTextView.measuredWidth
            val descSize = secondaryTextView.measuredWidth
            // If the secondary text is wider, the main text is given that width and everything is
            // remeasured; for example, a main width of 120px and a secondary width of 200px makes
            // the main text 200px wide.
            if (descSize > mainSize) {
                val params = mainTextView.layoutParams
                params.width = descSize
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * 单行、多行改变，相关视图要进行缩放
     */
    private fun setMultiLineMode(isMultiLine: Boolean) {
        if (!isMultiLine) {
            rootView.background = ResourcesUtils.getDrawable(R.drawable.kk_toast_bg_horizontal_single_line, context)
            minHeight = ResourcesUtils.dp2px(38f)
        } else {
            rootView.background = ResourcesUtils.getDrawable(R.drawable.kk_toast_bg_horizontal_multi_line, context)
            minHeight = ResourcesUtils.dp2px(56f)
        }
        // The width cap leaves 48dp of screen margin in both modes; on a 1080px screen at 3x
        // density, that is 1080 − 144 = 936px.
        maxWidth = ScreenUtils.getScreenWidth(context) - ResourcesUtils.dp2px(48f)
    }
}
