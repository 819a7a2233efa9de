package com.minotia.localpic.pic_base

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

/**
 * A picker's folder window, dropped below its title: the list of the given adapter; the title's
 * arrow points up while it is open.
 */
open class FolderPopWindow(context: Context, adapter: RecyclerView.Adapter<*>) : PopupWindow(context) {

    protected var titleLabel: TextView? = null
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

    fun setArrowDrawables(up: Drawable?, down: Drawable?) {
        arrowUp = up
        arrowDown = down
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        titleLabel?.let { StringUtils.modifyTextViewDrawable(it, arrowUp, 2) }
    }

    override fun dismiss() {
        titleLabel?.let { StringUtils.modifyTextViewDrawable(it, arrowDown, 2) }
        super.dismiss()
    }
}
