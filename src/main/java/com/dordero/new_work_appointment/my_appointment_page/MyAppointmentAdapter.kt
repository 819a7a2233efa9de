/*
 * RecyclerView adapter that shows each topic as a MyAppointmentItem row. It passes the owner's
 * callbacks to new holders and applies the selectable filter at bind time. Assigning topics or
 * browseMode rebinds every row.
 */
package com.dordero.new_work_appointment.my_appointment_page

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.new_work_appointment.net.model.AppointmentTopic

class MyAppointmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onSelectionChangedListener: ((AppointmentTopic, Boolean) -> Unit)? = null

    var selectableFilter: ((AppointmentTopic) -> Boolean)? = null

    var onItemClickListener: ((AppointmentTopic) -> Unit)? = null

    /**
     * Each assignment triggers a full notifyDataSetChanged, even for the same list. Changing the
     * list in place does not notify.
     */
    var topics: MutableList<AppointmentTopic> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var browseMode: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return topics.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder builds every holder as a MyAppointmentItem.
        bindItem(holder as MyAppointmentItem, position)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): MyAppointmentItem {
        // Each holder gets the listener values current at creation, so they should be set before
        // rows are first created.
        return MyAppointmentItem.create(parent, onSelectionChangedListener, onItemClickListener)
    }

    fun bindItem(holder: MyAppointmentItem, position: Int) {
        val topic = topics[position]
        // Without a filter, every topic is treated as not selectable.
        holder.bind(topic, browseMode,
            selectableFilter?.invoke(topic) ?: false, position)
    }
}
