package com.cyvetec.library.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Row for a view type an adapter does not know: an empty, zero-height view that shows nothing.
 */
class NoSupportHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): NoSupportHolder {
            val view = View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0)
            return NoSupportHolder(view)
        }
    }
}
