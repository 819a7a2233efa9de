package com.cyvetec.comic.ui.view

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that marks a pressed link: while a finger is on a ClickableSpan its text gets
 * [pressedColor] behind it ([normalColor] once released), then the span's click runs as usual.
 */
class KKCircleMovementMethod(private val normalColor: Int, private val pressedColor: Int) : LinkMovementMethod() {
    private var mark: BackgroundColorSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val layout = widget.layout
        if (layout != null && event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            // A touch off the links is not taken, so it reaches the views beneath.
            val link = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull() ?: return false
            mark = BackgroundColorSpan(pressedColor)
            buffer.setSpan(mark, buffer.getSpanStart(link), buffer.getSpanEnd(link), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            mark?.let {
                val start = buffer.getSpanStart(it)
                val end = buffer.getSpanEnd(it)
                buffer.removeSpan(it)
                if (start >= 0) buffer.setSpan(BackgroundColorSpan(normalColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            mark = null
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
