package com.cyvetec.library.client.pageswitcher.holder

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.arch.action.IBasePageStateSwitcher
import com.cyvetec.library.arch.base.PageStateSwitcher

/**
 * A list row that shows a page state (loading, empty, error...) across the list's width: the
 * state is put into the row through its page state switcher.
 */
class KKLoadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    FrameLayout(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
) {

    private val switcher = PageStateSwitcher(null).apply { bindLoadView(itemView) }

    fun getPageStateSwitcher(): IBasePageStateSwitcher = switcher
}
