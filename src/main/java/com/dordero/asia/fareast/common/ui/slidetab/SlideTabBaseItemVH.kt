/*
 * Base for slide tab rows: the adapter injects the click listener and style before each bind, and
 * subclasses draw their row in bindData and reach those values through the protected getters. A
 * row uses the default style until one is set.
 */
package com.dordero.asia.fareast.common.ui.slidetab

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.arch.rv.ViewItemData

abstract class SlideTabBaseItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var clickListener: SlideTabClickListener? = null
    private var styleData = SlideTabStyleData()

    protected fun getClickListener(): SlideTabClickListener? {
        return clickListener
    }

    protected fun getStyleData(): SlideTabStyleData {
        return styleData
    }

    fun bind(itemData: ViewItemData<*>?, selected: Boolean) {
        // A null item or a null payload skips bindData, so the row keeps whatever it showed
        // before.
        itemData?.data?.let { data ->
            bindData(data, selected)
        }
    }

    fun setClickListener(clickListener: SlideTabClickListener) {
        this.clickListener = clickListener
    }

    fun setStyleData(styleData: SlideTabStyleData?) {
        // A null style keeps the previous one.
        if (styleData == null) {
            return
        }
        this.styleData = styleData
    }

    abstract fun bindData(data: Any, selected: Boolean)
}
