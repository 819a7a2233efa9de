/*
 * Base holder for search list items that gives subclasses a typed findViewById on the item view.
 */
package com.cyvetec.librarysearch.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseSearchItemVH<T>(itemView: View): RecyclerView.ViewHolder(itemView) {


    protected fun <T : View> findView(id: Int): T {
        return itemView.findViewById(id)
    }
}
