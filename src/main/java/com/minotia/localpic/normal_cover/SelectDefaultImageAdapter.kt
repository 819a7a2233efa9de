/*
 * Lists default cover pictures in a RecyclerView and tracks a single selection, with
 * selectedPosition marking the picked row and selectedItems holding the chosen cover. Clicks
 * update both and repaint rows directly. A Boolean payload lets the previously picked row be
 * redrawn as unselected without rebinding its cover.
 */
package com.minotia.localpic.normal_cover

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.lib.gallery.mvvm.MVVMRecyclerViewAdapter
import com.cyvetec.lib.gallery.mvvm.MVVMViewHolder
import com.cyvetec.library.base.utils.CollectionUtils
import com.minotia.resultbean.DefaultPicBean

internal class SelectDefaultImageAdapter : MVVMRecyclerViewAdapter() {

    /**
     * Chosen covers; cleared whenever a different row is picked or the picked row is tapped off.
     */
    val selectedItems = ArrayList<DefaultPicBean>()
    var defaultCovers = ArrayList<DefaultPicBean>()
    /**
     * -1 means no row picked yet. It keeps the last row even after that row is toggled off, which
     * is why binding also checks selectedItems.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVVMViewHolder {
        return SelectTemplateHolder(SelectTemplateItemView(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectTemplateHolder) {
            val cover = defaultCovers[position]
            holder.bindCover(cover)
            // A row shows as selected only if it is the last picked position and selectedItems is
            // non-empty.
            holder.setSelected(position == selectedPosition && selectedItems.isNotEmpty())

            holder.itemView.setOnClickListener { view ->
                if (selectedPosition == position) {
                    if (holder.isSelected() == true) {
                        selectedItems.clear()
                        holder.setSelected(false)
                    } else {
                        selectedItems.add(defaultCovers[position])
                        holder.setSelected(true)
                    }
                } else {
                    // Picking another row replaces the selection and sends payload false to the
                    // old position, so only its mark is redrawn.
                    selectedItems.clear()
                    selectedItems.add(defaultCovers[position])
                    notifyItemChanged(selectedPosition, false)
                    holder.setSelected(true)
                    selectedPosition = position
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payload means a full bind; otherwise only the first payload is read and, if it is a
        // Boolean, it sets the selected state.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position)
        } else {
            payloads[0].let { payload ->
                if ((payload is Boolean) && (holder is SelectTemplateHolder))
                    holder.setSelected(payload)
            }
        }
    }

    override fun getItemCount(): Int {
        return defaultCovers.size
    }
}
