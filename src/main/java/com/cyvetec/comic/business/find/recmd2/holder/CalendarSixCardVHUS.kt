/*
 * Renders a calendar module as a row of tabs above a grid of up to six cover cards, with one tab
 * per banner in the group. bind builds the tabs, restores the last selected index from the group
 * model and calls selectTab. selectTab writes the index back to the group, fills the card slots
 * through bindCards and sends tab tracking. The group's currentCardIndex is the shared state:
 * bindCards reads it back, and updateModule merges fresh data into the same group and rebinds the
 * stored tab.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.slidetab.SlideTabDelegateEnImpl
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.dordero.asia.fareast.common.ui.KKTopicVertical
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabClickListener
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabLayout
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabStyleData
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.model.ButtonViewModel
import com.cyvetec.comic.business.find.recmd2.model.CalendarNavAction
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.bindTrackData
import com.cyvetec.comic.business.find.recmd2.model.mergeGroup
import com.cyvetec.comic.librarybusinesscomicbase.setEndDrawable
import com.cyvetec.comic.track.content.ComicContentTrackHelper
import com.cyvetec.comic.track.content.ComicContentTracker
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.navigation.model.AbstractNavActionModel

class CalendarSixCardVHUS(
    container: IKCardContainer,
    context: Context,
    itemView: View
) : ICardVH(container, context, itemView) {

    private val tabLayout: SlideTabLayout = itemView.findViewById(R.id.mTabLayout)
    /**
     * Three cards share a row; for example, a 1080 px screen where 48 dp is 144 px gives (1080 -
     * 144) / 3 = 312 px per card.
     */
    private val cardWidth: Int = (UIUtil.getScreenWidth(itemView.context) - 48.dpToPx()) / 3

    companion object {
        var layoutId = R.layout.listitem_calendar_six_card_us
    }

    /**
     * Gives all six card slots the same width and height, whether or not each one will hold data.
     */
    private fun updateCardLayout() {
        // A non-positive aspect from the group falls back to the fixed ratio, so the height never
        // divides by zero or turns negative; with width 312 and aspect 0.75 the height is 416.
        val aspectRatio = if (listItem.groupViewModel.aspect > 0) listItem.groupViewModel.aspect else 0.56852794f
        val cardHeight = (cardWidth / aspectRatio).toInt()
        itemView.findViewById<KKTopicVertical>(R.id.vCard0).resize(cardWidth, cardHeight)
        itemView.findViewById<KKTopicVertical>(R.id.vCard1).resize(cardWidth, cardHeight)
        itemView.findViewById<KKTopicVertical>(R.id.vCard2).resize(cardWidth, cardHeight)
        itemView.findViewById<KKTopicVertical>(R.id.vCard3).resize(cardWidth, cardHeight)
        itemView.findViewById<KKTopicVertical>(R.id.vCard4).resize(cardWidth, cardHeight)
        itemView.findViewById<KKTopicVertical>(R.id.vCard5).resize(cardWidth, cardHeight)
    }

    override fun bind() {
        // Tab labels follow bannerList order, so tab index i maps to bannerList[i] in selectTab.
        val tabTexts = arrayListOf<String>()
        listItem.groupViewModel.bannerList?.forEach {
            tabTexts.add(it.title.toString())
        }
        // When bannerList is null this block is skipped, so neither the card sizes nor the tab
        // visibility are set here.
        listItem.groupViewModel.bannerList?.run {
            updateCardLayout()
            // The tab bar shows only for two or more banners; with a single banner the cards still
            // bind but no tabs appear.
            if (!CollectionUtils.isEmpty(this) && this.size > 1) {
                tabLayout.visibility = View.VISIBLE
                // The value passed to setGravity is the screen width less 10 dp, divided by the
                // tab count; for example, (1080 - 30) / 3 = 350 px for three tabs.
                val tabStyle = SlideTabStyleData().setSelectedTextColor(UIUtil.getColor(com.dordero.asia.fareast.common.R.color.theme_color_title))
                    .setMarginStart(13.dpToPx().toFloat())
                    .setNormalTextColor(UIUtil.getColor(com.dordero.asia.fareast.common.R.color.theme_color_sub_title))
                    .setMarginEnd(13.dpToPx().toFloat())
                    .setIndicatorHeight(16.dpToPx())
                    .setScrollable(false)
                    .setGravity((ScreenUtils.getScreenWidth() - 10.dpToPx()) / tabTexts.size)
                    .setSelectedBold(true)
                val slideTabDelegateEnImpl =
                    SlideTabDelegateEnImpl(object : SlideTabClickListener {
                        override fun onTabSelected(index: Int) {
                            selectTab(index)
                        }
                    }, tabStyle)
                tabLayout.setup(2, tabTexts, slideTabDelegateEnImpl)
            } else {
                tabLayout.visibility = View.GONE
            }
        }

        // -1 on the group means no tab has been chosen yet, so the first tab is used.
        val currentIndex =
            if (listItem.groupViewModel.currentCardIndex != -1) listItem.groupViewModel.currentCardIndex else 0
        tabLayout.setSelectTabPos(currentIndex)
        itemView.findViewById<TextView>(R.id.tv_calendar_update).text = listItem.groupViewModel.title
        bindUpdateTime(listItem.groupViewModel.buttonList)
        selectTab(currentIndex)
        registerExposure()

    }

    /**
     * The index is stored on the group first because bindCards reads currentCardIndex back for its
     * track data. An index outside bannerList gives a null card, which bindCards shows as the
     * empty view.
     */
    private fun selectTab(index: Int) = listItem.groupViewModel.let {
        it.currentCardIndex = index
        val newCardViewModel = CollectionUtils.getOrNull(it.bannerList, index)
        bindCards(newCardViewModel)

        trackTabClick(index)
        // Records the selected tab's title and index as sub-module data on the item view; the
        // title is null when the index has no banner.
        ComicContentTracker.addSubModuleData(itemView, "漫剧更新日历tab模块", newCardViewModel?.title, index)
    }

    /**
     * Shows the first button's text followed by " >", or clears the label when there is no button
     * or its text is null or empty.
     */
    private fun bindUpdateTime(buttonList: List<ButtonViewModel>?) {
        val button = buttonList?.getOrNull(0)
        button?.let {
            if ((it.text?.length ?: 0) > 0) {
                itemView.findViewById<TextView>(R.id.tv_update_time).text = it.text + " >"
            } else {
                itemView.findViewById<TextView>(R.id.tv_update_time).text = ""
            }
        } ?: run {
            itemView.findViewById<TextView>(R.id.tv_update_time).text = ""
        }
        // Release builds then replace that text with a fixed label and arrow. The label then opens
        // the calendar page and sends a named click; other builds set no click listener here.
        if (isReleaseBuild()) {
            itemView.findViewById<TextView>(R.id.tv_update_time).text = "More"
            itemView.findViewById<TextView>(R.id.tv_update_time).setEndDrawable(ResourcesUtils.getDrawable(R.drawable.ic_arrow_right_find_notice))
            itemView.findViewById<TextView>(R.id.tv_update_time).setOnClickListener {
                val calendarNavAction = CalendarNavAction()
                NavActionHandler.Builder(context, calendarNavAction).execute()
                it.trackNamedClick("CalendarMoreClick", "More", "跳转页面")
            }
        }
    }

    private fun bindCards(card: CardViewModel?) {
        var size = card?.bannerChildren?.size ?: 0
        // Every slot is hidden and disabled first, so slots beyond the new card count don't keep
        // the previous tab's covers.
        hideAllCards()
        if (size > 0) {
            itemView.findViewById<LinearLayout>(R.id.mLLNoDataView).gone()
            // Only six slots exist, so extra children are dropped; for example, eight children
            // fill slots 0 to 5.
            if (size > 6) {
                size = 6
            }
            itemView.bindTrackProperties(listItem)
            // This index is in range because a non-null card here came from bannerList at
            // currentCardIndex, which selectTab set just before calling bindCards.
            val firstLabelName = listItem.groupViewModel.bannerList?.get(listItem.groupViewModel.currentCardIndex)?.title
            itemView.addTrackData("FirstLabelName", firstLabelName)
            repeat(size) { index ->
                val childCard = CollectionUtils.getOrNull(card?.bannerChildren, index)
                if (childCard != null) {
                    // Content is bound only when the card has a group model. Without one, the slot
                    // stays invisible and disabled, yet track and exposure data are still attached
                    // to it.
                    getCardView(index)?.let { vCard ->
                        card?.getGroupModel()?.let { cardExtra ->
                            bindCard(vCard, childCard.toCardViewModel(cardExtra))
                        }
                        vCard.bindTrackData(childCard, index)
                        vCard.bindExposure(childCard)
                    }
                }
            }
        } else {
            // With no child cards, the empty view shows while all six slots stay invisible.
            itemView.findViewById<LinearLayout>(R.id.mLLNoDataView).visible()
        }

    }

    private fun getCardView(index: Int): KKTopicVertical? {
        return when (index) {
            0 -> itemView.findViewById<KKTopicVertical>(R.id.vCard0)
            1 -> itemView.findViewById<KKTopicVertical>(R.id.vCard1)
            2 -> itemView.findViewById<KKTopicVertical>(R.id.vCard2)
            3 -> itemView.findViewById<KKTopicVertical>(R.id.vCard3)
            4 -> itemView.findViewById<KKTopicVertical>(R.id.vCard4)
            5 -> itemView.findViewById<KKTopicVertical>(R.id.vCard5)
            else -> null
        }
    }

    /**
     * INVISIBLE keeps each slot's space in the grid, unlike the GONE that bindCard uses for a null
     * model.
     */
    private fun hideAllCards() {
        itemView.findViewById<KKTopicVertical>(R.id.vCard0).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard1).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard2).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard3).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard4).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard5).visibility = View.INVISIBLE
        itemView.findViewById<KKTopicVertical>(R.id.vCard0).isEnabled = false
        itemView.findViewById<KKTopicVertical>(R.id.vCard1).isEnabled = false
        itemView.findViewById<KKTopicVertical>(R.id.vCard2).isEnabled = false
        itemView.findViewById<KKTopicVertical>(R.id.vCard3).isEnabled = false
        itemView.findViewById<KKTopicVertical>(R.id.vCard4).isEnabled = false
        itemView.findViewById<KKTopicVertical>(R.id.vCard5).isEnabled = false
    }

    /**
     * A null model removes the slot from the layout entirely; a non-null one enables it and binds
     * the cover, title and click handler.
     */
    private fun bindCard(vView: KKTopicVertical, card: CardViewModel?) {
        if (card == null) {
            vView.isEnabled = false
            vView.gone()
        } else {
            vView.isEnabled = true
            vView.visible()
            vView.bindData(
                coverUrl = card.image,
                title = card.title
            ) {
                // The presenter may be absent, in which case the cover action is skipped but the
                // AppsFlyer event and click tracking below still run.
                container.getFindPresent()?.performCoverAction(context, card)

                AppsFlyerManager.logEvent(
                    "af_calendar_click",
                    EventValues("content_id", ComicContentTrackHelper.resolveTargetId(card.actionViewModel as AbstractNavActionModel)),
                    EventValues("content_type", ComicContentTrackHelper.getActionTypeLabel(card.actionViewModel as AbstractNavActionModel)),
                    EventValues("content_name", card.title)
                )

                it.trackDefaultContentClick()
            }
        }
    }

    /**
     * Sends a tab-switch event at most once per banner, using a clicked flag stored on that
     * banner's model; the first tab never sends one.
     */
    private fun trackTabClick(index: Int) {
        //第一个默认是点击过的
        if (index == 0) {
            return
        }
        val cardViewModel = CollectionUtils.getOrNull(listItem.groupViewModel.bannerList, index)

        if (cardViewModel?.isClicked() == true) {
            return
        }
        cardViewModel?.setClicked(true)
        itemView.trackNamedClick(
            "CalendarTabClick",
            cardViewModel?.title,
            "切换日历"
        )
    }

    /**
     * Returns true only when the new data has banners and the same moduleId as the bound group; it
     * then merges into the bound group and rebinds the stored tab. Banners are bound to the
     * current group before the moduleId check, so that binding also happens when false is
     * returned.
     */
    fun updateModule(newModuleInfo: GroupViewModel): Boolean {
        if (newModuleInfo.bannerList.isNullOrEmpty()) {
            return false
        }
        newModuleInfo.bannerList?.forEach {
            it.bindGroup(listItem.groupViewModel)
        }
        if (this.listItem.groupViewModel.moduleId != newModuleInfo.moduleId) {
            return false
        }
        mergeGroup(this.listItem.groupViewModel, newModuleInfo, true)
        selectTab(listItem.groupViewModel.currentCardIndex)
        return true
    }
}
