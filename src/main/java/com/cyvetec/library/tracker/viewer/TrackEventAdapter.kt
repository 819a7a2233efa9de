package com.cyvetec.library.tracker.viewer

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.tracker.model.Event

/**
 * 埋点列表：每行一个事件名，点开看详情
 */
class TrackEventAdapter(private val events: List<Event>) : RecyclerView.Adapter<TrackEventAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(parent.context).apply {
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val event = events[position]
        holder.textView.text = event.eventName ?: ""
        holder.textView.setOnClickListener { TrackViewerFloatWindowManager.showEventDetail(event) }
    }

    override fun getItemCount(): Int = events.size
}
