/*
 * Shows authors in a horizontal list whose adapter is created in init. setAuthors and setTextColor
 * pass their values to that adapter, and do nothing if the adapter has since been replaced by
 * another type.
 */
package com.dordero.asia.fareast.common.ui.authors_list_view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.bean.User

class AuthorsListView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr) {
    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = TopicDetailAuthorsAdapter()
    }

    fun setAuthors(authors: List<User>) {
        (adapter as? TopicDetailAuthorsAdapter)?.setAuthors(authors)
    }

    fun setTextColor(@ColorInt color: Int) {
        (adapter as? TopicDetailAuthorsAdapter)?.setTextColor(color)
    }
}
