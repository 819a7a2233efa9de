package com.minotia.localvideo.struct_video

import android.content.Context
import android.widget.TextView
import com.minotia.localpic.pic_base.FolderPopWindow
import com.minotia.model.LocalMediaModelFolder

/** The video picker's folder window: the folders of the local videos. */
class FolderPopForStructVideoWindow private constructor(
    context: Context,
    private val adapter: PictureAlbumDirectoryStructVideoPopAdapter
) : FolderPopWindow(context, adapter) {

    constructor(context: Context) : this(context, PictureAlbumDirectoryStructVideoPopAdapter())

    fun setAnchorView(view: TextView?) {
        titleLabel = view
    }

    fun setOnItemClickListener(listener: PictureAlbumDirectoryStructVideoPopAdapter.OnItemClickListener) {
        adapter.onItemClickListener = listener
    }

    fun setTitle(title: String) {
        titleLabel?.text = title
    }

    fun setFolders(folders: List<LocalMediaModelFolder>) {
        adapter.setFolders(folders)
    }

    fun refreshList() {
        adapter.notifyDataSetChanged()
    }
}
