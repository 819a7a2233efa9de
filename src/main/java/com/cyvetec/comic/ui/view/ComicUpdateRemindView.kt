package com.cyvetec.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.cyvetec.comic.rest.model.Topic

/**
 * The update notice of a topic (when its next episode comes out), shown below a comic.
 */
class ComicUpdateRemindView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTips(topic: Topic?) {
        text = topic?.updateRemind
    }
}
