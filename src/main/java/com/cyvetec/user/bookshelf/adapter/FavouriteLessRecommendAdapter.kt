package com.cyvetec.user.bookshelf.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.user.bookshelf.adapter.viewholder.FavouriteLessCardVH
import com.cyvetec.user.bookshelf.model.FavouriteLessRecommendModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider

/**
 * The cards of the row recommended to a reader with few favourites.
 */
class FavouriteLessRecommendAdapter(private val provider: BookShelfProvider?) :
    RecyclerView.Adapter<FavouriteLessCardVH>() {

    private val items = mutableListOf<FavouriteLessRecommendModel>()

    fun setItems(list: List<FavouriteLessRecommendModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteLessCardVH {
        return FavouriteLessCardVH(
            ViewHolderUtils.inflate(parent, R.layout.item_favourite_less_card),
            provider
        )
    }

    override fun onBindViewHolder(holder: FavouriteLessCardVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
