package com.cyvetec.library.ui.view.socialview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView that can highlight words of its text: enableHighlight() gives it a
 * highlightTextAdapter.
 */
open class SocialTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var highlightTextAdapter: HighlightTextAdapter? = null
        private set

    fun enableHighlight() {
        if (highlightTextAdapter == null) {
            highlightTextAdapter = HighlightTextAdapter(this)
        }
    }
}
