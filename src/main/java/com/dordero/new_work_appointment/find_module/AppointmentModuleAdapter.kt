/*
 * Feeds the horizontal list of appointment items inside one module. Every row inflates the same
 * item layout into a SubViewHolder sized to the given width and height. Binding forwards the card
 * model, its position, the module id and a last-row flag. A null item list yields zero rows.
 */
package com.dordero.new_work_appointment.find_module

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dordero.new_work_appointment.R
import com.cyvetec.comic.business.find.recmd2.ICardViewModel

class AppointmentModuleAdapter(
    private val items: List<ICardViewModel>?,
    private val moduleId: Long,
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createSubViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindSubViewHolder(holder as SubViewHolder, position)

    override fun getItemCount(): Int = items?.size ?: 0

    fun createSubViewHolder(parent: ViewGroup, viewType: Int): SubViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.listitem_of_appointment_module, parent, false)
        return SubViewHolder(view, itemWidth, itemHeight)
    }

    fun bindSubViewHolder(holder: SubViewHolder, position: Int) {
        // The last-row flag lets only the final item extend its timeline into the footer area.
        // With 5 items, only position 4 gets true.
        holder.bindData(items?.get(position), position, moduleId, position == itemCount - 1)
    }
}
