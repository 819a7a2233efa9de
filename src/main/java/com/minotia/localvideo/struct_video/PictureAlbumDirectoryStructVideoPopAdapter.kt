package com.minotia.localvideo.struct_video

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minotia.model.LocalMediaModelFolder
import com.minotia.model.LocalVideoModel
import org.jetbrains.cyvetec.anko.dip

/**
 * The video picker's folder list: one row per folder ("name (count)"); a tap hands the folder's
 * name and videos to the listener.
 */
class PictureAlbumDirectoryStructVideoPopAdapter : RecyclerView.Adapter<PictureAlbumDirectoryStructVideoPopAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(path: String?, videos: ArrayList<LocalVideoModel>)
    }

    private val folders = ArrayList<LocalMediaModelFolder>()
    var onItemClickListener: OnItemClickListener? = null

    fun setFolders(list: List<LocalMediaModelFolder>) {
        folders.clear()
        folders.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER_VERTICAL
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, text.dip(56))
        text.setPadding(text.dip(16), 0, text.dip(16), 0)
        return ViewHolder(text)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val folder = folders[position]
        holder.text.text = "${folder.name} (${folder.videos.size})"
        holder.text.setOnClickListener { onItemClickListener?.onItemClick(folder.name, folder.videos) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
