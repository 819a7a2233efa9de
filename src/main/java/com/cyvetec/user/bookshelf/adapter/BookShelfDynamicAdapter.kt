package com.cyvetec.user.bookshelf.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.arch.event.BaseEventProcessor
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfDynamicBigVH
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfEmptyVH

/**
 * The bookshelf update feed: view type 0 is the empty state, 1 a favourite card (FavouriteCard).
 */
class BookShelfDynamicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var eventProcessor: BaseEventProcessor? = null
    private val items = mutableListOf<ViewItemData<Any>>()

    fun attachEventProcessor(eventProcessor: BaseEventProcessor?) {
        this.eventProcessor = eventProcessor
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    fun setItems(list: List<ViewItemData<Any>>) {
        items.clear()
        items.addAll(list)
    }

    /**
     * Adds the rows at the end.
     */
    fun addItems(list: List<ViewItemData<Any>>) {
        if (list.isEmpty()) {
            return
        }
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun getItemViewType(position: Int): Int = items[position].getViewType()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            BookShelfEmptyVH(ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_empty))
        } else {
            BookShelfDynamicBigVH(ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_dynamic_big))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookShelfDynamicBigVH) {
            holder.bind(items[position], position)
        }
    }
}
