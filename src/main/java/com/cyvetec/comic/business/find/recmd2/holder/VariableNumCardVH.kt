/*
 * Base holder for a row with a variable number of KKCardView cards that share one column width. At
 * construction it scans the item view's direct children, keeps the card views in order and hides
 * the rest. It then splits the screen width among the cards found. bind() maps slot i to
 * cardList[i], binds and sizes that card, and registers exposure sections when the row has a
 * section position. Subclasses decide whether hidden views keep their space, whether text below
 * the cover is set, and which aspect ratio sizes the covers.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.KCardVHManager
import com.cyvetec.comic.business.find.recmd2.view.KKCardView
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.collector.exposure.Exposure
import com.cyvetec.library.collector.exposure.Section
import com.cyvetec.utils.BaseClient

abstract class VariableNumCardVH(container: IKCardContainer, context: Context, itemView: View) : ICardVH(container, context, itemView) {

    companion object {
        private val itemSpacing = 8.dpToPx()
        private val edgePadding = 12.dpToPx()
    }

    private var columnWidth = 0
    private var cardViews = mutableListOf<KKCardView>()

    init {
        // A count of zero is treated as one, so the division below never divides by zero.
        var size = collectCards(itemView)
        if (size <= 0) {
            size = 1
        }
        // For example, with 3 cards, 8dp = 24px and 12dp = 36px on a 1080px screen, the width is
        // (1080 - 2 * 24 - 72) / 3 = 320px.
        columnWidth = (BaseClient.getScreenWidth() - (size - 1) * itemSpacing - edgePadding * 2) / size
    }

    protected fun getColumnWidth(): Int {
        return columnWidth
    }

    protected fun getCardViews(): MutableList<KKCardView> {
        return cardViews
    }

    override fun bind() {
        val size = cardViews.size
        val sectionPosition = getSectionPosition()
        // A section position of -1 turns off all exposure registration; otherwise the whole row is
        // registered once under adapterPosition.
        if (sectionPosition != -1) {
            val section: Section = Section.create(adapterPosition).addView(itemView).isTotalHolder(true)
            exposureHandler?.register(section, true, sectionPosition)
        }
        var offset = 0
        cardViews.forEachIndexed { index, cardView ->
            var cardViewModel = Utility.getOrNull(listItem.cardList, offset)
            if (cardViewModel != null) {
                cardView.visibility = View.VISIBLE
                cardView.bindModel(cardViewModel)
                cardView.container = container
                // The total card count is passed because a single-card row sizes its cover from
                // the card's own dimensions.
                cardView.setCoverSize(getColumnWidth(), calculateCardHeight(size, cardViewModel))
                if (showsCoverBelowText()) {
                    cardView.coverBelowTxtContent.setTexts(cardViewModel.getCardModel()?.title, cardViewModel.getCardModel()?.subTitle)
                }
                if (sectionPosition != -1) {
                    // expPos is the card's 1-based place in the group, so the group's first card
                    // gets 1.
                    cardViewModel.getCardModel()?.expPos = listItem.groupViewModel.indexOfCard(cardViewModel.getCardModel()) + 1
                    val section: Section = Section.create(offset).addView(cardView).exposure(cardViewModel.getCardModel() as Exposure?)
                    exposureHandler?.register(section, sectionPosition, adapterPosition)
                }
                cardView.refresh()
            } else {
                cardView.visibility = View.INVISIBLE
            }
            offset++
        }
    }

    /**
     * 收集卡片，并设置布局
     *
     * @param view
     * @return card count
     */
    open fun collectCards(view: View): Int {
        // Only direct children are scanned, and cards are stored in child order. Non-card children
        // become INVISIBLE when isHoldSpace is true, otherwise GONE.
        var cardCounter = 0
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child: View = view.getChildAt(i)
                val isCard = child is KKCardView
                if (isCard) {
                    getCardViews().add(cardCounter, child as KKCardView)
                    cardCounter++
                }
                if (!isCard) {
                    if (isHoldSpace()) {
                        child.visibility = View.INVISIBLE
                    } else {
                        child.visibility = View.GONE
                    }
                }
            }
        }
        return cardCounter
    }

    private fun calculateCardHeight(cardCount: Int, cardViewModel: ICardViewModel): Int {
        var cover = cardViewModel.getCardModel()
        var w = cover?.width
        var h = cover?.height
        // A single card with known nonzero dimensions keeps its own ratio. For example, 750x500 on
        // a 1008px column gives 1008 / 1.5 = 672px. Any other case uses KCardVHManager with the
        // subclass aspect ratio.
        if (cardCount == 1 && w != null && w != 0 && h != null && h != 0) {
            return (columnWidth / (w.toFloat() / h)).toInt()
        }
        return KCardVHManager.calculateItemHeight(columnWidth, cardViewModel, getAspectRatio())
    }

    abstract fun isHoldSpace(): Boolean

    abstract fun showsCoverBelowText(): Boolean

    abstract fun getAspectRatio(): Float
}
