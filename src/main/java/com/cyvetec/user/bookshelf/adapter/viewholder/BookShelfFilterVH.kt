/*
 * Binds a BookShelfFilterModel to a filter row with a label, an icon and a collapsible summary.
 * bind keeps the model so that the click listener set up in init can collapse it. A tap hides the
 * summary, sets expanded to false and clears hint on that model, then invokes clickCallback, which
 * the owner assigns.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.user.bookshelf.model.BookShelfFilterModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 书架筛选项ViewHolder
 */
class BookShelfFilterVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val filterText by bindView<TextView>(R.id.tv_filter)
    private val filterIcon by bindView<ImageView>(R.id.iv_filter)
    private val summaryView by bindView<KKTextView>(R.id.filter_summary)

    /**
     * While null, taps still collapse the summary and update the model but notify nobody.
     */
    var clickCallback: (() -> Unit)? = null
    var model: BookShelfFilterModel? = null
        private set

    init {
        itemView.setOnClickListener {
            summaryView.visibility = View.GONE
            // Changing the model itself means later binds of the same model also show the summary
            // collapsed with no hint.
            model?.expanded = false
            model?.hint = null
            clickCallback?.invoke()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bind(model: BookShelfFilterModel) {
        this.model = model

        filterText.text = model.text ?: ""
        filterText.paint.isFakeBoldText = true

        // selected sets the selected state on both the label and the icon.
        filterText.isSelected = model.selected
        filterIcon.isSelected = model.selected

        summaryView.visibility = if (model.expanded) {
            View.VISIBLE
        } else {
            View.GONE
        }

        summaryView.text = model.hint ?: ""
        // The yellow 3 dp rounded background is applied only when badgeCount is null. Otherwise
        // the summary keeps whatever background it already has.
        if (model.badgeCount == null) {
            val solidColor = ResourcesUtils.getColor(R.color.color_FFE120)
            summaryView.background =
                UIUtil.createGradientDrawable(solidColor, solidColor, 0, 3.dpToPx().toFloat())
        }
    }

}
