/*
 * Base view holder for cards in the recommendation list. Before RecyclerView.ViewHolder is
 * constructed, wrapItemView may wrap or restyle the inflated view so that it carries the list
 * background colour. The adapter supplies a CardListItem through bindItem and then calls the
 * subclass's bind(). sectionAdapter and exposureHandler are assigned from outside.
 * registerExposure and getSectionPosition use them to register exposure only from the holder at a
 * section's top-level position.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.IKCardView
import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.homefind.api.R
import com.cyvetec.library.client.homefind.api.provider.internal.IKKHomeFindApiInternalService
import com.cyvetec.library.collector.exposure.Exposure
import com.cyvetec.library.collector.exposure.RecyclerViewExposureHandler
import com.cyvetec.library.collector.exposure.Section
import com.cyvetec.library.collector.exposure.SectionAdapter

/**
 * needWrap defaults to true; passing false keeps the inflated view exactly as it is.
 */
abstract class ICardVH(val container: IKCardContainer,
                       val context: Context,
                       itemView: View,
                       needWrap: Boolean = true) : RecyclerView.ViewHolder(wrapItemView(itemView, needWrap)), IKCardView {

    companion object {
        /**
         * Gives the item the list background: views with their own background are wrapped
         * in a frame, otherwise the margins are turned into padding.
         */
        fun wrapItemView(itemView: View, needWrap: Boolean): View {
            val context = itemView.context
            if (needWrap) {
                // A view with its own background would cover a colour set on it. So it is placed
                // inside a full-width frame that carries the list colour instead.
                if (itemView.background != null) {
                    val wrapView = FrameLayout(context)
                    wrapView.setBackgroundColor(ResourcesUtils.getColor(R.color.recmd_listitem_bg_color))
                    wrapView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    wrapView.addView(itemView)
                    return wrapView
                }

                val layoutParams = itemView.layoutParams
                // Example: leftMargin 8 with paddingLeft 4 becomes paddingLeft 12 with leftMargin
                // 0. The content stays where it was, while the list background now also covers the
                // former margin.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    itemView.setPadding(itemView.paddingLeft + layoutParams.leftMargin,
                            itemView.paddingTop + layoutParams.topMargin,
                            itemView.paddingRight + layoutParams.rightMargin,
                            itemView.paddingBottom + layoutParams.bottomMargin)
                    layoutParams.leftMargin = 0
                    layoutParams.topMargin = 0
                    layoutParams.rightMargin = 0
                    layoutParams.bottomMargin = 0

                    itemView.setBackgroundColor(ResourcesUtils.getColor(R.color.recmd_listitem_bg_color))
                    // Needed so the zeroed margins take effect.
                    itemView.requestLayout()
                }
            }
            // Also returned unchanged when needWrap is false or the layout params carry no
            // margins.
            return itemView
        }
    }

    var sectionAdapter: SectionAdapter<RecyclerView.ViewHolder>? = null

    var exposureHandler: RecyclerViewExposureHandler? = null

    /**
     * Reading this before bindItem throws UninitializedPropertyAccessException.
     */
    lateinit var listItem: CardListItem

    open fun bindItem(item: CardListItem) {
        listItem = item
    }

    /**
     * Shows listItem in the holder's views and registers its exposure; the adapter calls it after
     * bindItem.
     */
    abstract fun bind()

    /**
     * Returns null when ARouter yields no IKKHomeFindApiInternalService.
     */
    open fun getServiceText(): String? =
            ARouter.getInstance().navigation(IKKHomeFindApiInternalService::class.java)?.getGroupText(listItem.groupViewModel)

    fun registerExposure(): Int {
        val sectionPos = getSectionPosition()
        // Only the holder at its section's top-level position registers. Any other holder, or one
        // with no sectionAdapter (giving -1), just returns the section position.
        if (sectionPos != adapterPosition) return sectionPos

        val hub = listItem.groupViewModel
        // The exposure position is stored 1-based, so focusIndex 0 gives 1.
        hub.setExpActPos(hub.focusIndex + 1)
        // groupViewModel must implement Exposure, or this cast throws ClassCastException.
        val section = Section.create(adapterPosition).addView(itemView).isTotalHolder(true).exposure(hub as Exposure)
        // Without an exposureHandler the section is built but never registered.
        exposureHandler?.register(section)

        return sectionPos
    }


    fun getSectionPosition(): Int {
        // Returns -1 when no sectionAdapter has been set.
        return sectionAdapter?.getTopLevelSectionPosition(adapterPosition) ?: -1
    }

}
