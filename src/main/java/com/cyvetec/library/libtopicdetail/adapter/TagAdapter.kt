package com.cyvetec.library.libtopicdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.bean.RecommendReason

/**
 * The topic's recommend reasons, one tag each.
 */
class TagAdapter : RecyclerView.Adapter<TagAdapter.TagVH>() {
    private val reasons = arrayListOf<RecommendReason>()

    fun setData(list: List<RecommendReason>) {
        reasons.clear()
        reasons.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagVH =
        TagVH(LayoutInflater.from(parent.context).inflate(R.layout.topic_detail_item_tag, parent, false) as TextView)

    override fun onBindViewHolder(holder: TagVH, position: Int) {
        holder.tag.text = reasons[position].reasonText
    }

    override fun getItemCount(): Int = reasons.size

    class TagVH(val tag: TextView) : RecyclerView.ViewHolder(tag)
}
