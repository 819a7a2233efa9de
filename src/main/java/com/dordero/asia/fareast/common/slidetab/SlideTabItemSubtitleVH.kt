/*
 * Binds one slide tab item: it inflates one of two layouts, shows a title, and styles the text and
 * indicator from the style data according to selection. Clicks send the adapter position to the
 * tab click listener and are then passed to the Sensors Data click tracker. Each bind sizes the
 * item first and then applies the style.
 */
package com.dordero.asia.fareast.common.slidetab

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabBaseItemVH
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SlideTabItemSubtitleVH(v: View) : SlideTabBaseItemVH(v) {

    companion object {

        /**
         * Mutable and shared through the companion, so changing either layout resource affects
         * every holder created afterwards.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        var baseLayoutRes = R.layout.common_slide_tab_base

        @Suppress("MemberVisibilityCanBePrivate")
        var rankLayoutRes = R.layout.common_slide_tab_rank

        fun createBaseItem(parent: ViewGroup): SlideTabItemSubtitleVH =
            SlideTabItemSubtitleVH(UIUtil.inflate(parent, baseLayoutRes))

        fun createRankItem(parent: ViewGroup): SlideTabItemSubtitleVH =
            SlideTabItemSubtitleVH(UIUtil.inflate(parent, rankLayoutRes))

        private fun onItemClick(holder: SlideTabItemSubtitleVH, view: View) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer bound
            // to an item; the listener receives that value as is.
            holder.getClickListener()?.onTabSelected(holder.adapterPosition)

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private var title: String? = null

    private val titleView: TextView  by bindView(R.id.vTitle)
    private val indicatorView: View by bindView(R.id.vIndicator)

    init {
        itemView.setOnClickListener {
            onItemClick(this, it)
        }
    }

    override fun bindData(item: Any, selected: Boolean) {
        // Items that are not a String leave the previous title in place, so a recycled holder
        // keeps its last title.
        if (item is String) {
            this.title = item
        }
        updateItemSize()
        updateStyle(selected)
    }


    private fun updateItemSize() {
        // A positive getGravity() value is applied as a fixed width in pixels; zero or less keeps
        // the layout width and pads start and end by getIndicatorHeight() instead.
        if (getStyleData().getGravity() > 0) {
            itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = getStyleData().getGravity()
            }
        } else {
            itemView.setPaddingRelative(
                getStyleData().getIndicatorHeight(),
                0,
                getStyleData().getIndicatorHeight(),
                0
            )
        }
    }

    private fun updateStyle(selected: Boolean) {
        // 添加标题
        titleView.text = title ?: ""
        val indicatorVisibility = if (getStyleData().isIndicatorVisible()) {
            // The rounded background with 3 dp corners is applied whenever the indicator is
            // enabled, even for tabs that are not selected.
            UIUtil.setRoundBackground(indicatorView, getStyleData().getIndicatorColor(), 3.dpToPx())
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        if (selected) {
            // The typeface changes only for scrollable tabs; otherwise the layout's own typeface
            // stays.
            if (getStyleData().isScrollable()) {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            titleView.setTextColor(getStyleData().getSelectedTextColor())
            // The text size is read in pixels from getMarginStart() when selected and from
            // getMarginEnd() otherwise.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getStyleData().getMarginStart())


        } else {
            if (getStyleData().isScrollable()) {
                titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            titleView.setTextColor(getStyleData().getNormalTextColor())
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getStyleData().getMarginEnd())

        }
        // INVISIBLE rather than GONE, so hidden indicators keep their space and tabs keep the same
        // height.
        indicatorView.visibility = if (selected) indicatorVisibility else View.INVISIBLE
    }


}
