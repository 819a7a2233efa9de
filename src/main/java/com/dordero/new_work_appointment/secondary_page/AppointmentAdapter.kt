/*
 * Supplies ItemInfo rows to a RecyclerView, building each row with AppointmentViewHolder.create
 * and binding it by position; setItems replaces the whole data set at once.
 */
package com.dordero.new_work_appointment.secondary_page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.new_work_appointment.net.model.ItemInfo

class AppointmentAdapter : RecyclerView.Adapter<AppointmentViewHolder>() {

    private var items = ArrayList<ItemInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        return AppointmentViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(value: ArrayList<ItemInfo>) {
        // Keeps the caller's list object itself, not a copy, so later changes the caller makes to
        // that list show up here.
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
