/*
 * Renders a ranking card as a row of slide tabs, one per entry in the group's bannerList, above a
 * horizontal RecyclerView that shows the selected entry's children. bind() registers exposure
 * tracking, builds the tab titles and style, then opens the first page through selectPage. A tab
 * tap goes straight to bindPage. bindPage records the chosen index in
 * groupViewModel.currentCardIndex, then updateCardUI installs a fresh RankUSAdapter. That
 * adapter's click callback logs an AppsFlyer event named from the page title and hands the
 * converted card to the container's presenter. Tab index, bannerList index and titleList index
 * must stay aligned.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.appsflyer.buildAfClickEvent
import com.dordero.asia.fareast.common.slidetab.SlideTabDelegateEnImpl
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.asia.fareast.common.track.utils.addTrackData
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabClickListener
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabLayout
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabStyleData
import com.cyvetec.comic.business.find.recmd2.IKCardActionListener
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.model.CardChildViewModel
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.view.ArrayTitleView
import com.cyvetec.comic.track.content.ComicContentTrackHelper
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.businessbase.util.isCollectionEmpty
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.collector.exposure.Section

/**
 * Des: 排行榜
 */
class RankCardUSVH(container: IKCardContainer, context: Context, itemView: View) :
    ICardVH(container, context, itemView), View.OnClickListener,
    ArrayTitleView.OnPageChangeListener {
    private val tabLayout = itemView.findViewById<SlideTabLayout>(R.id.mTabLayout)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.mRecyclerView)
    /**
     * Last page chosen by selectPage; tab taps call bindPage directly, so they leave this value
     * unchanged.
     */
    private var pageIndex = 0
    companion object {
        private var tag = RankCardUSVH::class.java.simpleName.toString()
        private var layoutId: Int = R.layout.listitem_find2_rank_card_us

        fun getLayoutId(): Int = layoutId
    }

    override fun bind() {
        // Exposure is registered only when this holder sits at the section position reported by
        // the inherited getSectionPosition(), and only if an exposureHandler exists.
        if (getSectionPosition() == adapterPosition) {
            Section.create(adapterPosition)
                .addView(itemView)
                .isTotalHolder(true)
                .let { exposureHandler?.register(it) }
        }

        val categories = listItem.groupViewModel.bannerList
        // An empty or missing card list hides the tabs, clears the RecyclerView adapter and
        // returns before any page is bound.
        if (categories.isCollectionEmpty()) {
            tabLayout.visibility = View.GONE
            recyclerView.adapter = null
            return
        }
        val pageCount = categories!!.size
        // Titles are collected in bannerList order, so tab position pos maps to bannerList[pos] in
        // bindPage and to titleList[pos] in the click tracking below.
        val titleList = mutableListOf<String>()
        listItem.groupViewModel.bannerList?.forEach {
            titleList.add(it.title.toString())
        }
        val childList = mutableListOf<CardChildViewModel>()
        categories.forEachIndexed { pos, item  ->
            // 收集卡片数据
            if (!item.bannerChildren.isCollectionEmpty()) {
                childList.addAll(item.bannerChildren!!)
            }
        }
        tabLayout.visibility = View.VISIBLE
        val styleData = SlideTabStyleData()
            .setSelectedTextColor(UIUtil.getColor(com.dordero.asia.fareast.common.R.color.theme_color_title))
            .setMarginStart(dpToPx(18).toFloat())
            .setNormalTextColor(UIUtil.getColor(com.dordero.asia.fareast.common.R.color.theme_color_sub_title))
            .setMarginEnd(dpToPx(15).toFloat())
            .setIndicatorHeight(dpToPx(11))
            .setSelectedUnderline(true)
            .setSelectedBold(true)
        val style = SlideTabDelegateEnImpl(object : SlideTabClickListener {
            // The page is rebound first, then the click is tracked with the tapped tab's title
            // from titleList.
            override fun onTabSelected(pos: Int) {
                // 绑定标签页面
                bindPage(pos)
                itemView.trackNamedClick("LBTabClick", titleList[pos],"排行榜榜单切换")
            }
        }, styleData)
        tabLayout.setup(2, titleList, style)
        // The first call is selectPage(0): 0 % 3 = 0, so page 0 / 3 = 0 is bound and the first
        // bannerList entry is shown.
        selectPage(0)
    }

    private fun bindPage(pageIndex: Int) {
        // The index is written into the shared group model first, because the FirstLabelName line
        // below reads the title back through currentCardIndex rather than from pageIndex.
        listItem.groupViewModel.currentCardIndex = pageIndex
        // get throws when pageIndex is outside bannerList; a null list or null title gives an
        // empty pageId, which the click handler passes to buildAfClickEvent.
        val model = listItem.groupViewModel.bannerList?.get(pageIndex)
        val pageId = model?.title ?: ""
        updateCardUI(model, pageId)
        itemView.bindTrackProperties(listItem)
        itemView.addTrackData("FirstLabelName", listItem.groupViewModel.bannerList?.get(listItem.groupViewModel.currentCardIndex)?.title)
    }

    private fun updateCardUI(bannersWrapper: CardViewModel?, pageId: String) {
        // A null model leaves the RecyclerView with its previous layout manager and adapter.
        bannersWrapper?.let { wrapper ->
            recyclerView.setHasFixedSize(false)
            // A new horizontal, non-reversed LinearLayoutManager is installed on every page bind.
            val layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = layoutManager
            val _adapter = wrapper.let {
                val bannerChildList = it.bannerChildren
                // Without children the adapter becomes null, which empties the list instead of
                // leaving the previous page's items in place.
                if (bannerChildList == null) {
                    null
                } else {
                    val _adapter = RankUSAdapter(itemView.context, bannerChildList, object :
                        IKCardActionListener<CardChildViewModel> {
                        override fun onAction(model: CardChildViewModel?, position: Any?) {
                            // A tap converts the child into a CardViewModel using its own group
                            // model; if that conversion gives null, neither the event nor the
                            // navigation happens.
                            model?.let {
                                val cardViewModel = it.toCardViewModel(it.getGroupModel())
                                if (cardViewModel != null) {
                                    // pageId is captured when the page is bound, so the event is
                                    // named from the title of the tab that was active at that
                                    // time.
                                    AppsFlyerManager.logEvent(
                                        buildAfClickEvent(pageId),
                                        EventValues(
                                            "content_id",
                                            ComicContentTrackHelper.resolveTargetId(cardViewModel.actionViewModel)
                                        ),
                                        EventValues(
                                            "content_type",
                                            ComicContentTrackHelper.getActionTypeLabel(cardViewModel.actionViewModel)
                                        ),
                                        EventValues(
                                            "content_name",
                                            cardViewModel.title
                                        ))
                                    // Navigation goes through the container's presenter and is
                                    // skipped when getFindPresent() returns null.
                                    container.getFindPresent()?.performCoverAction(
                                        context,
                                        cardViewModel
                                    )
                                }
                            }
                        }
                    })
                    _adapter
                }
            }
            recyclerView.adapter = _adapter
        }
    }

    override fun onClick(v: View?) {

    }

    private fun selectPage(pageIndex: Int) {
        // 余数为 1 的位置直接跳过，其余每 3 个位置对应一页
        if (pageIndex % 3 == 1) return
        // Each remaining index maps to page index / 3. For example, 3 or 5 bind page 1 and 6 binds
        // page 2, while 1, 4 and 7 return before anything changes.
        this.pageIndex = pageIndex / 3
        bindPage(this.pageIndex)
    }
}
