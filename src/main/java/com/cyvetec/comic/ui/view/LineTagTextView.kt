/*
 * A relative layout that inflates view_line_tag as its only child and lets callers set the tag's
 * background and the line limit of the description text.
 */
package com.cyvetec.comic.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.businessbase.util.bindView

class LineTagTextView :
        RelativeLayout {
    private val logTag = "LineTagTextView"

    private val tagView by bindView<TextView>(R.id.tag)

    private val descView by bindView<TextView>(R.id.desc)

    /**
     * With only secondary constructors, this block runs right after the super call in either one,
     * so the layout is added on both construction paths.
     */
    init {
        val view = View.inflate(context, R.layout.view_line_tag, null)
        addView(view)
    }

    var descChar: CharSequence? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setStyle(drawable: Drawable?) {
        // A null drawable leaves the current tag background unchanged.
        if (drawable == null) {
            return
        }
        tagView.background = drawable
    }

    fun setTextMaxLine(maxLine: Int) {
        // Zero or negative values change nothing; 1 switches to single-line mode, and any larger
        // value, e.g. 3, allows that many lines before ending with an ellipsis.
        if (maxLine <= 0) {
            return
        }
        descView.isSingleLine = maxLine == 1
        descView.maxLines = maxLine
        descView.ellipsize = TextUtils.TruncateAt.END
    }


}
