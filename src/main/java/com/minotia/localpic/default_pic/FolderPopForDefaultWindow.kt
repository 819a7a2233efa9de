package com.minotia.localpic.default_pic

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.tools.StringUtils
import com.minotia.model.LocalMediaModelFolder

/**
 * The default picker's folder window, dropped below the title: the folders of the local images;
 * the title's arrow points up while it is open.
 */
class FolderPopForDefaultWindow(context: Context) : PopupWindow(context) {

    private val adapter = PictureAlbumDirectoryDefaultPopAdapter(context)
    private var titleView: TextView? = null
    private var arrowUp: Drawable? = null
    private var arrowDown: Drawable? = null

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        list.setBackgroundColor(Color.WHITE)
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.argb(123, 0, 0, 0)))
    }

    fun setTitleView(view: TextView?) {
        titleView = view
    }

    fun setArrowDrawables(up: Drawable?, down: Drawable?) {
        arrowUp = up
        arrowDown = down
    }

    fun setOnItemClickListener(listener: PictureAlbumDirectoryDefaultPopAdapter.OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }

    fun setFolderTitle(title: String) {
        titleView?.text = title
    }

    fun updateFolders(folders: MutableList<LocalMediaModelFolder>?) {
        adapter.setFolders(folders ?: ArrayList())
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        titleView?.let { StringUtils.modifyTextViewDrawable(it, arrowUp, 2) }
    }

    override fun dismiss() {
        titleView?.let { StringUtils.modifyTextViewDrawable(it, arrowDown, 2) }
        super.dismiss()
    }
}
