package com.minotia.localpic.default_pic

import android.content.Context
import android.widget.TextView
import com.minotia.localpic.pic_base.FolderPopWindow
import com.minotia.model.LocalMediaModelFolder

/** The default picker's folder window: the folders of the local images. */
class FolderPopForDefaultWindow private constructor(
    context: Context,
    private val adapter: PictureAlbumDirectoryDefaultPopAdapter
) : FolderPopWindow(context, adapter) {

    constructor(context: Context) : this(context, PictureAlbumDirectoryDefaultPopAdapter(context))

    fun setTitleView(view: TextView?) {
        titleLabel = view
    }

    fun setOnItemClickListener(listener: PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }

    fun setFolderTitle(title: String) {
        titleLabel?.text = title
    }

    fun updateFolders(folders: MutableList<LocalMediaModelFolder>?) {
        adapter.setFolders(folders ?: ArrayList())
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }
}
