package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.findViewLazy
import com.cyvetec.library.ui.view.BaseLinearLayout
import com.cyvetec.user.bookshelf.adapter.BookShelfAdapter
import com.cyvetec.user.bookshelf.api.IBookShelfService
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

/**
 * Edit bar of the bookshelf: "Select all" toggles the selection of every shelf item, "Remove"
 * takes the selected ones off the shelf (IBookShelfService.unFavTopicList, which asks first).
 */
class BookshelfAbroadBottomView(context: Context, attrs: AttributeSet?) : BaseLinearLayout(context, attrs) {

    private val allSelectView by findViewLazy<TextView>(R.id.mTVAllSelect)
    private val removeView by findViewLazy<TextView>(R.id.mTVRemove)
    private var provider: BookShelfProvider? = null

    /** Whether anything is selected; Remove works only then. */
    var haveSelect: Boolean = false
        set(value) {
            field = value
            removeView.isEnabled = value
            removeView.alpha = if (value) 1f else DISABLED_ALPHA
        }

    /** Whether every item is selected; the label then offers to deselect. */
    var allSelect: Boolean = false
        set(value) {
            field = value
            allSelectView.setText(if (value) R.string.bookshelf_deselect_all else R.string.bookshelf_select_all)
        }

    var selectCount: Int = 0
        set(value) {
            field = value
            removeView.text = if (value > 0) {
                context.getString(R.string.bookshelf_remove_count, value)
            } else {
                context.getString(R.string.bookshelf_remove)
            }
        }

    init {
        haveSelect = false
        allSelect = false
        selectCount = 0
    }

    override fun layoutId(): Int = R.layout.bookshelf_view_abroad_bottom_view

    override fun setAttrs(attrs: AttributeSet?) {
    }

    /**
     * Runs inside the base constructor, before this class's fields exist: the views are looked up
     * lazily instead.
     */
    override fun findViews() {
    }

    fun setProvider(provider: BookShelfProvider?): BookshelfAbroadBottomView {
        this.provider = provider
        return this
    }

    fun bindAllSelectListener(adapter: BookShelfAdapter?): BookshelfAbroadBottomView {
        allSelectView.setOnClickListener {
            val p = provider ?: return@setOnClickListener
            val ids = adapter?.getItems()?.filter { it.viewType == SHELF_ITEM }?.map { it.id } ?: emptyList()
            p.selectedIds.clear()
            if (!allSelect) {
                p.selectedIds.addAll(ids)
            }
            val count = p.selectedIds.size
            selectCount = count
            haveSelect = count > 0
            allSelect = count > 0 && count == ids.size
            adapter?.notifyDataSetChanged()
        }
        return this
    }

    /**
     * listener hears a removal that went through, with whether every item was selected.
     */
    fun bindUnCollectionListener(listener: (Boolean) -> Unit): BookshelfAbroadBottomView {
        removeView.setOnClickListener { view ->
            val p = provider ?: return@setOnClickListener
            if (p.selectedIds.isEmpty()) return@setOnClickListener
            val ids = p.selectedIds.toList()
            val names = ids.map { p.modelMap?.get(it)?.title.orEmpty() }
            val wasAllSelected = allSelect
            ARouter.getInstance().navigation(IBookShelfService::class.java)
                ?.unFavTopicList(view.context, view, ids, names) { removed ->
                    if (removed) {
                        p.selectedIds.clear()
                        selectCount = 0
                        haveSelect = false
                        allSelect = false
                        listener(wasAllSelected)
                    }
                }
        }
        return this
    }

    private companion object {
        /** View type of a shelf item (BookShelfAdapter). */
        const val SHELF_ITEM = 1
        const val DISABLED_ALPHA = 0.4f
    }
}
