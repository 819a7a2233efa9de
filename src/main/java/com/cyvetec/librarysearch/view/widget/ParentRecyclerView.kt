package com.cyvetec.librarysearch.view.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer list of the mixed search results (fragment_search_result_mixed).
 */
open class ParentRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Lays the results out in one vertical column.
     */
    fun initLayoutManager() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
}
