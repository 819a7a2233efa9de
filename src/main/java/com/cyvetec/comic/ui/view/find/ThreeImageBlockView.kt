package com.cyvetec.comic.ui.view.find

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of three covers side by side (ids layout1, layout2, layout3), each an image with a title
 * and a summary below.
 */
class ThreeImageBlockView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val blocks = listOf(com.cyvetec.library.businessbase.R.id.layout1,
            com.cyvetec.library.businessbase.R.id.layout2, com.cyvetec.library.businessbase.R.id.layout3).map { id ->
        VerticalImage2TextView(context, null).also {
            it.id = id
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    init {
        orientation = HORIZONTAL
    }

    fun layout1(): VerticalImage2TextView = blocks[0]

    fun layout2(): VerticalImage2TextView = blocks[1]

    fun layout3(): VerticalImage2TextView = blocks[2]
}
