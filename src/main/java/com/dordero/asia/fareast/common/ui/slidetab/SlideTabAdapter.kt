/*
 * Feeds the slide tab list: SlideTabLayout hands it items through setItems and the selected index
 * through setSelectedPosition, and it forwards view holder creation to the delegate. On each bind
 * it gives the holder the shared click listener and the delegate's current style, then tells the
 * holder whether its row is the selected one. A selection change here does not refresh any row, so
 * the caller must notify the changed positions.
 */
package com.dordero.asia.fareast.common.ui.slidetab

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.base.utils.CollectionUtils

class SlideTabAdapter(
    private val delegate: SlideTabDelegate,
    private val clickListener: SlideTabClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var selectedPosition = 0
    private var items: MutableList<ViewItemData<*>> = arrayListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder must come from the delegate as a SlideTabBaseItemVH, or this cast throws.
        bindItem(holder as SlideTabBaseItemVH, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // All items built by SlideTabDataFactory in one setup call share the same view type.
        return items[position].viewType
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): SlideTabBaseItemVH {
        return delegate.createViewHolder(parent, viewType)
    }

    fun bindItem(holder: SlideTabBaseItemVH, position: Int) {
        holder.setClickListener(clickListener)
        // Style is read again from the delegate on every bind, so a changed style reaches rows as
        // they rebind.
        holder.setStyleData(delegate.getStyleData())
        holder.bind(getItem(position), selectedPosition == position)
    }

    private fun getItem(position: Int): ViewItemData<*>? {
        return CollectionUtils.getOrNull(items, position)
    }

    fun setItems(data: List<ViewItemData<*>>) {
        // An empty list keeps the current items on screen.
        if (data.isEmpty()) {
            return
        }
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

}
