/*
 * Shows a row of outlined text tags in a LinearLayout. Each call to setTags rebuilds the children:
 * it measures each tag's text plus padding and adds tags while the running width fits the given
 * width, and WRAP_CONTENT adds all of them. Every tag comes from createTagView, so all tags share
 * the same 11 sp single-line look and differ only in text and colours.
 */
package com.dordero.asia.fareast.common.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.asia.fareast.common.R
import com.cyvetec.library.base.utils.ResourcesUtils

/**
 * 展示标签控件
 */
class GenresListView(context: Context, set: AttributeSet?) : LinearLayout(context, set) {

    /**
     * Pixel sizes are computed once and shared by every instance.
     */
    companion object {
        private val paddingLeft = ResourcesUtils.dp2px(4f)
        private val paddingTop = ResourcesUtils.dp2px(2f)
        private val paddingRight = ResourcesUtils.dp2px(4f)
        private val paddingBottom = ResourcesUtils.dp2px(2f)
        private val defaultLeftMargin = ResourcesUtils.dp2px(2f)
    }


    fun setTags(
        list: List<String>, width: Int = LayoutParams.WRAP_CONTENT,
        textColor: Int = ResourcesUtils.getColor(R.color.color_666666),
        strokeColor: Int = Color.parseColor("#E1E1E1"), leftMargin: Int = defaultLeftMargin
    ) {
        removeAllViews()
        if (list.isEmpty()) {
            // An empty list still adds one blank tag whose text and border both use colour 0,
            // which is fully transparent.
            addView(createTagView("", 0, 0))
            return
        }
        val params = MarginLayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = leftMargin
        // Running width of the tags and gaps so far. It grows even for skipped tags, so once one
        // tag fails to fit, every later tag is skipped too.
        var totalWidth = 0f
        list.forEachIndexed { index: Int, s: String ->
            val tag = createTagView(s, textColor, strokeColor)
            // measureText gives the text width only, so the horizontal padding is added.
            val currentWidth: Float = tag.paint.measureText(s) + paddingLeft + paddingRight
            totalWidth += currentWidth
            // The gap before a tag is counted only after the tag fits. With width 100, tags 40
            // wide and a 4 px margin, the totals run 40, then 80 and 84, and the third tag reaches
            // 124 and is dropped.
            if (width == LayoutParams.WRAP_CONTENT || totalWidth <= width) {
                if (index == 0) {
                    addView(tag, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                } else {
                    addView(tag, params)
                    totalWidth += leftMargin.toFloat()
                }
            } else if (index == 0) {
                //第一个就超出了,单独按照宽度来设置
                addView(tag, width, LayoutParams.WRAP_CONTENT)
            }
        }
    }

    private fun createTagView(text: String, textColor: Int, strokeColor: Int): TextView {
        val tag = TextView(context)
        // A textSize set this way is in sp.
        tag.textSize = 11f
        tag.text = text
        // A first tag forced to the full width is cut short with an ellipsis at its end.
        tag.ellipsize = TextUtils.TruncateAt.END
        tag.maxLines = 1
        tag.isSingleLine = true
        tag.setTextColor(textColor)
        val bgDrawable = GradientDrawable()
        bgDrawable.cornerRadius = ResourcesUtils.dp2px(3f).toFloat()
        bgDrawable.setStroke(ResourcesUtils.dp2px(1f), strokeColor)
        tag.background = bgDrawable
        tag.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        return tag
    }

}
