package com.cyvetec.user.bookshelf.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.adapter.viewholder.BookShelfRecommendCardVH
import com.cyvetec.user.bookshelf.model.BookShelfRecommendModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

/**
 * The cards of a shelf recommend row.
 */
class BookShelfRecommendAdapter(private val provider: BookShelfProvider?) :
    RecyclerView.Adapter<BookShelfRecommendCardVH>() {

    private val items = mutableListOf<BookShelfRecommendModel>()

    fun setData(list: List<BookShelfRecommendModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookShelfRecommendCardVH {
        return BookShelfRecommendCardVH(
            ViewHolderUtils.inflate(parent, R.layout.item_bookshelf_recommend_card),
            provider
        )
    }

    override fun onBindViewHolder(holder: BookShelfRecommendCardVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
