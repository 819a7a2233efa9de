/*
 * Base holder that keeps the first notification of a MessageNotiGroupItem and leaves the filling
 * of views to subclasses, which override bindContent.
 */
package com.cyvetec.comic.lib.message.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.model.MessageNotiGroupItem

open class NotiBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Subclasses can read this value, but only bind writes it.
     */
    protected var noti: MessageNoti? = null
        private set
    private var groupItem: MessageNotiGroupItem? = null
    private var position: Int = 0

    open fun bindContent() {}

    fun bind(groupItem: MessageNotiGroupItem?, position: Int, isBatch: Boolean) {
        // noti and groupItem are replaced even when the group or its first notification is null.
        // In that case bind returns early, so position keeps its old value and bindContent is not
        // called.
        noti = groupItem?.getFirstNoti()
        this.groupItem = groupItem
        if (noti == null) {
            return
        }
        this.position = position
        bindContent()
    }
}
