/*
 * A horizontal LinearLayout that inflates an indicator layout into itself and keeps its rootLay
 * container. Three dot sizes are converted from dp to pixels once, when the view is constructed.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil

public class CyclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val smallDotSize = UIUtil.dp2px(4f)
    private val largeDotSize = UIUtil.dp2px(7f)
    private val tinyDotSize = UIUtil.dp2px(3f)

    private var rootLayout: ViewGroup? = null

    init {
        orientation = LinearLayout.HORIZONTAL
        View.inflate(context, R.layout.line_page_indicator_lay, this)
        rootLayout = findViewById(R.id.rootLay)
    }

}
