/*
 * Shows a bookshelf row with a title, an optional subtitle, an add button and a three-column grid
 * of recommended works. The grid's adapter is created once in the constructor and reused for every
 * bind. bind refreshes the header texts, stamps each recommended item with the row's view type and
 * then hands the list to that adapter. The add button navigates with the button action from the
 * last bound model and adds a follow extra.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.user.bookshelf.adapter.FavouriteLessRecommendAdapter
import com.cyvetec.user.bookshelf.model.BookShelfModel
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 书架推荐收藏少的作品布局
 *
 */
class FavouriteLessRecommendVH(itemView: View, private val provider: BookShelfProvider?) : RecyclerView.ViewHolder(itemView) {
    private val titleLazy = bindView<TextView>(R.id.tv_title)
    private val subtitleLazy = bindView<TextView>(R.id.tv_subtitle)
    private val addLazy = bindView<TextView>(R.id.tv_add)
    private val recyclerLazy = bindView<RecyclerView>(R.id.rv_favourite_less)
    private val titleView: TextView by titleLazy
    private val subtitleView: TextView by subtitleLazy
    private val addView: TextView by addLazy
    private val recyclerView: RecyclerView by recyclerLazy
    /**
     * Created once per holder in initRecycler and reused across binds.
     */
    private var adapter: FavouriteLessRecommendAdapter? = null
    /**
     * Last bound row, read when the add button is tapped; if it is null, navigation receives a
     * null action.
     */
    private var model: BookShelfModel? = null

    init {
        val addToggleColor = ResourcesUtils.getColor(R.color.color_FFE120)
        addView.background = UIUtil.createGradientDrawable(addToggleColor, addToggleColor, 0, 100.dpToPx().toFloat())
        addView.setOnClickListener { onAddClick(itemView, this@FavouriteLessRecommendVH, it) }
        initRecycler()
    }

    private fun onAddClick(itemView: View, holder: FavouriteLessRecommendVH, view: View) {
        val context = itemView.context
        NavActionHandler.Builder(context, holder.model?.favouriteLessResponse?.button?.action)
                .putExtra("nav_action_follow", true)
                .execute()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initRecycler() {
        adapter = FavouriteLessRecommendAdapter(provider)
        // Three columns, matching the one-third screen width FavouriteLessCardVH uses for its
        // cards.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        recyclerView.adapter = adapter
        recyclerView.isFocusableInTouchMode = false
        recyclerView.requestFocus()
    }

    fun bind(model: BookShelfModel?) {
        this.model = model
        titleView.text = model?.favouriteLessResponse?.title ?: ""
        val subtitle: String? = model?.favouriteLessResponse?.subtitle
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        subtitleView.text = subtitle ?: ""
        addView.text = model?.favouriteLessResponse?.button?.text ?: ""
        // Overwrites each recommendation's modelType with this row's viewType before the adapter
        // sees the list; FavouriteLessCardVH compares that value to 5 to decide whether to hide
        // its paying label.
        model?.favouriteLessResponse?.recommends?.forEach { item ->
            item.modelType = model?.viewType
        }
        // When recommends is null the adapter is not updated, so the grid keeps the previous row's
        // items.
        model?.favouriteLessResponse?.recommends?.let {
            adapter?.setItems(it)
        }
        notifyProviderShown(model)
    }

    private fun notifyProviderShown(model: BookShelfModel?) {
        provider?.also {
            it.getCategoryName()
            it.getSortName()
            it.getPriceName()
            it.getStatusName()
        }
    }
}
