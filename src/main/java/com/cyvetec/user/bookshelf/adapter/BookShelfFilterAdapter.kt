package com.cyvetec.user.bookshelf.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfFilterVH
import com.cyvetec.user.bookshelf.model.BookShelfFilterModel

/**
 * The choices of one shelf filter (category, sort, price, status). One is selected; a choice may
 * carry a tip shown under it until it is tapped.
 */
class BookShelfFilterAdapter : RecyclerView.Adapter<BookShelfFilterVH>() {

    private var items: List<BookShelfFilterModel> = emptyList()
    private var onItemClickListener: ((Int) -> Unit)? = null

    /** Hears a tip being cleared, with the position that carried it. */
    var tipClickListener: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setData(list: List<BookShelfFilterModel>) {
        items = list
    }

    /** Marks the choice at position selected and every other one not. */
    fun selectPosition(position: Int) {
        items.forEachIndexed { index, model ->
            val selected = index == position
            if (model.selected != selected) {
                model.selected = selected
                notifyItemChanged(index)
            }
        }
    }

    /** Shows text as the tip of the choice at position; null hides it. */
    fun updateTip(position: Int, text: String?) {
        val model = items.getOrNull(position) ?: return
        model.hint = text
        model.expanded = !text.isNullOrEmpty()
        notifyItemChanged(position)
    }

    fun clearTipAt(position: Int) {
        updateTip(position, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookShelfFilterVH {
        return BookShelfFilterVH(ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_filter))
    }

    override fun onBindViewHolder(holder: BookShelfFilterVH, position: Int) {
        holder.bind(items[position])
        holder.clickCallback = {
            val clicked = holder.adapterPosition
            if (clicked != RecyclerView.NO_POSITION) {
                selectPosition(clicked)
                onItemClickListener?.invoke(clicked)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
