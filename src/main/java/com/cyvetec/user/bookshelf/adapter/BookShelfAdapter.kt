/*
 * Holds the shelf's BookShelfModel list and shows each entry with the holder its viewType selects.
 * Every method that changes the number of items writes the new size into the provider's
 * groupIndex, when a provider is set, and then notifies RecyclerView. The provider and event
 * processor are handed to holders when they are created. The close callbacks of the recommend
 * holders remove rows and reset the provider's reverseLayout and firstSectionCount. removeItem is
 * the shared removal path; in single-topic builds it rebinds every row instead of only those after
 * the removed one.
 */
package com.cyvetec.user.bookshelf.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.arch.event.BaseEventProcessor
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfBlankVH
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfEmptyVH
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfRecommendVH
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfVH
import com.cyvetec.user.bookshelf.adapter.viewholder.FavouriteLessRecommendVH
import com.cyvetec.user.bookshelf.adapter.viewholder.SlotRecommendVH
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

/**
 * 书架Adapter
 *
 */
class BookShelfAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set through the setters; holders created before a setter runs are built with null.
     */
    private var eventProcessor: BaseEventProcessor? = null
    private var bookShelfProvider: BookShelfProvider? = null
    /**
     * Backing list; positions in it are the adapter positions.
     */
    private val items = mutableListOf<BookShelfModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from BookShelfModel.viewType. Any unlisted value, including -1 from
        // getItemViewType, falls back to the blank holder.
        return when (viewType) {
            1 -> {
                return BookShelfVH.newInstance(parent, bookShelfProvider)
            }
            2 -> {
                val view = ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_recommend)
                return BookShelfRecommendVH(view, bookShelfProvider, eventProcessor)
            }
            3 -> {
                val view = ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_empty)
                return BookShelfEmptyVH(view)
            }
            4,
            5 -> {
                val view = ViewHolderUtils.inflate(parent, R.layout.item_favourite_less_recommend)
                return FavouriteLessRecommendVH(view, bookShelfProvider)
            }
            6 -> {
                val view = ViewHolderUtils.inflate(parent, R.layout.item_recommend_slot)
                return SlotRecommendVH(view, bookShelfProvider, eventProcessor)
            }

            else -> {
                val view = ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_blank)
                return BookShelfBlankVH(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BookShelfVH -> {
                holder.bind(items[position])
            }
            is BookShelfRecommendVH -> {
                holder.bind(items[position])
                // The callback captures the position this holder was bound at; it removes that
                // row, then resets the provider's layout fields.
                holder.closeCallback = {
                    removeItem(position)
                    bookShelfProvider?.reverseLayout = false
                    bookShelfProvider?.firstSectionCount = -1
                }

            }
            is FavouriteLessRecommendVH -> {
                holder.bind(items[position])
            }
            is SlotRecommendVH -> {
                holder.bind(items[position])
                holder.onCloseListener = {
                    removeItem(bookShelfProvider?.firstSectionCount ?: -1)
                    bookShelfProvider?.reverseLayout = false
                    bookShelfProvider?.firstSectionCount = -1
                    removeItem(position)
                }
            }
        }
        onItemBound(holder.itemView, position)
    }

    private fun onItemBound(view: View, position: Int) {
        getItemAt(position)
    }


    private fun getItemAt(position: Int): BookShelfModel? {
        return if (position < itemCount && position >= 0) items[position] else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < 0) -1 else items[position].viewType
    }

    /**
     * A refresh replaces the list; otherwise the page is appended. groupIndex then holds the
     * total: for example, 10 existing items plus 5 appended gives 15.
     */
    fun setItems(isRefresh: Boolean, list: List<BookShelfModel>) {
        if (isRefresh) {
            this.items.clear()
        }
        items.addAll(list)
        bookShelfProvider?.groupIndex = items.size
        notifyDataSetChanged()
    }

    fun addItem(bookShelfModel: BookShelfModel) {
        items.add(bookShelfModel)
        bookShelfProvider?.groupIndex = items.size
        val position = items.size - 1
        notifyItemInserted(position)
        // Here position is always the last index, so rangeCount is 1: adding to 4 items gives
        // position 4 and a range of one.
        val rangeCount = if (itemCount - position > 0) itemCount - position else 1
        notifyItemRangeChanged(position, rangeCount)
    }

    fun removeItemById(topicId: Long?) {
        if (topicId == null) return
        // Searches from the end, so with duplicate ids the last match is removed; a null id or no
        // match changes nothing.
        val removeIndex = items.indexOfLast { topicId == it.id }
        if (removeIndex != -1) {
            bookShelfProvider?.resetCursor()
            removeItem(removeIndex)
            removeRecommendItem()
        }
    }

    private fun removeRecommendItem() {
        //移除推荐
        val removeIndex = items.indexOfLast { it.viewType == 2 }
        if (removeIndex != -1) {
            removeItem(removeIndex)
        }
    }

    fun insertItem(bookShelfModel: BookShelfModel, position: Int) {
        // On an empty list the model is added whatever position says.
        if (items.isEmpty()) {
            items.add(bookShelfModel)
            bookShelfProvider?.groupIndex = items.size
            notifyDataSetChanged()
        } else if (position < items.size) {
            items.add(position, bookShelfModel)
            notifyItemInserted(position)
            val rangeCount = if (itemCount - position > 0) itemCount - position else 1
            notifyItemRangeChanged(position, rangeCount)
        }
        bookShelfProvider?.groupIndex = items.size
    }

    fun isAllFavouriteLessRecommend(): Boolean {
        // True only when every item has viewType 4 or 5, which includes an empty list.
        var isAll = true
        items.forEach {
            if (it.viewType != 4
                && it.viewType != 5
            ) {
                isAll = false
            }
        }
        return isAll
    }


    fun removeItem(position: Int) {
        // -1, the not-found value of indexOfLast and the close callback's fallback, is ignored, as
        // is any index at or past the end.
        if (position != -1 && position < items.size) {
            items.removeAt(position)
            bookShelfProvider?.groupIndex = items.size
            notifyItemRemoved(position)
            //单漫书架刷新全部item
            val singleTopic =
                ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isSingleTopic() ?: false
            // Example: removing index 2 of 5 leaves 4; normally rows 2 and 3 are rebound, while
            // single-topic mode rebinds rows 0 to 3.
            val rangeStart = if (singleTopic) 0 else position
            notifyItemRangeChanged(rangeStart, itemCount - rangeStart)

        }
    }

    fun clearItems() {
        items.clear()
        bookShelfProvider?.groupIndex = items.size
        notifyDataSetChanged()
    }

    fun setEventProcessor(processor: BaseEventProcessor?) {
        eventProcessor = processor
    }

    fun setBookShelfProvider(dataProvider: BookShelfProvider) {
        bookShelfProvider = dataProvider
    }

    fun replaceItem(index: Int, model: BookShelfModel?) {
        // The model's id must match some current item, at any index, for the replace to happen; a
        // null model or an out-of-range index does nothing.
        if (index in 0 until items.size) {
            var isContain = false
            items.forEach {
                val topicId = it.id
                if (model != null && topicId == model.id) {
                    isContain = true
                }
            }
            if (isContain && model != null) {
                items[index] = model
                notifyItemChanged(index)
            }
        }
    }

    fun getItems(): List<BookShelfModel> {
        // Returns the backing list itself, so later changes made through this adapter show in the
        // returned reference.
        return items
    }

    companion object
}
