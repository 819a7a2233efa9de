/*
 * Runs after a recycle to release an item's video. An item view that is still attached is left
 * alone. Otherwise a CloseableVideo holder is released directly, or the item's view tree is
 * searched.
 */
package com.cyvetec.image.impl

import androidx.recyclerview.widget.RecyclerView

internal class AutoScrollRecyclerRunnable(
    private val recyclerView: AutoScrollPlayRecyclerView,
    private val holder: RecyclerView.ViewHolder
) :
    Runnable {
    override fun run() {
        val view = holder.itemView
        if (recyclerView.itemAttachedToWindow(view)){
            return
        }
        if (holder is AutoScrollPlayRecyclerView.CloseableVideo){
            holder.release()
            return
        }
        recyclerView.releaseVideoTraversal(view)
    }
}
