/*
 * Backs a RecyclerView of recommendation cards, where each row is a CardListItem and several
 * adjacent rows can share one GroupViewModel whose range holds the group's first row and its end.
 * Rows come in through replaceList, appendList or insertItems, and assignTabFlags tags the new
 * rows' groups with this tab's id and tracking flag. updateGroup and updateModule merge fresh
 * module data into a group, let CardTransform rebuild its rows, and splice those rows in place of
 * the old ones. refreshPositions then renumbers every later row and rebases the ranges of the
 * groups it passes. Binding registers one impression per group and records module data for content
 * tracking, while attach and detach callbacks track whether row 0 is on screen.
 */
package com.cyvetec.comic.business.find.recmd2.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.recmd2.CardTransform
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.KCardVHManager
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.business.find.recmd2.model.isCurrentCardChecked
import com.cyvetec.comic.business.find.recmd2.model.mergeGroup
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.comic.track.content.ComicContentTracker
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.expose.IViewImpListener
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.collector.exposure.RecyclerViewExposureHandler
import com.cyvetec.library.collector.exposure.SectionAdapter
import com.cyvetec.utils.removeBetween

@Suppress("CheckResult")
class Recmd2Adapter(private val cardContainer: IKCardContainer, private val tabId: Int) :
    SectionAdapter<RecyclerView.ViewHolder>() {
    private val logTag = "Recmd2Adapter"

    private var viewImpHelper: RecyclerViewImpHelper? = null
    private var exposureHandler: RecyclerViewExposureHandler? = null

    /**
     * Backing rows for every position query; each mutation method below pairs its edit with the
     * matching notify call.
     */
    private var cardList: MutableList<CardListItem> = mutableListOf()

    private val cardTransform = CardTransform()

    /**
     * 指定位置的 item 的 attach 状态
     */
    private var firstItemAttached = true

    fun getTabId(): Int {
        return tabId
    }

    fun getCardList(): List<CardListItem> {
        return cardList
    }

    fun setViewImpHelper(viewImpHelper: RecyclerViewImpHelper?) {
        this.viewImpHelper = viewImpHelper
    }

    fun setExposureHandler(exposureHandler: RecyclerViewExposureHandler?) {
        this.exposureHandler = exposureHandler
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type from getItemViewType selects the holder, and the cast assumes the manager
        // returns a RecyclerView.ViewHolder.
        val cardHolder = KCardVHManager.createCardViewHolder(cardContainer, parent, viewType)
        @Suppress("UNCHECKED_CAST")
        return cardHolder as RecyclerView.ViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ICardVH) {
            val item = cardList[position]
            // The row's listPosition is overwritten with the bound position, so rows added by
            // appendList, which are not renumbered, still get correct positions once they are
            // shown.
            item.listPosition = position
            holder.bindItem(item)
            holder.sectionAdapter = this
            registerViewImp(item, holder, position)
            holder.bind()
            trackItemView(holder.itemView, position)

            if (LogUtil.debugEnabled) {
                LogUtil.info(logTag, "position: $position, holder: ${holder.javaClass.simpleName}")
            }
        }
    }

    private fun trackItemView(view: View?, position: Int) {
        val item = getItem(position)
        val model = item?.groupViewModel
        val moduleName = FindTracker.getModuleName(model?.moduleType)
        val moduleTitle = model?.title
        // Falls back to the adapter position when the row has no model or its focusIndex is null.
        val modulePos = model?.focusIndex ?: position
        ComicContentTracker.addModuleData(view, moduleName, moduleTitle, modulePos)
    }

    @Suppress("LocalVariableName")
    private fun registerViewImp(item: CardListItem, holder: ICardVH, position: Int) {
        // Lazy-loaded groups return before the exposure handler is handed to the holder, so their
        // holders keep whatever handler they had.
        if (item.groupViewModel.isLazyLoaded()) {
            return
        }

        val TAG = logTag
        holder.exposureHandler = exposureHandler

        // 整理槽只注册第一个
        if (item.groupViewModel.range[0] != position) {
            return
        }

        // The key comes from the group, so one registration stands for all rows of the group. The
        // listener only logs, and only in debug builds.
        viewImpHelper?.registerImp(position, item.groupViewModel.buildExposeKey(), holder.itemView,
            object : IViewImpListener() {
                override fun onImp() {
                    val type = holder.getServiceText()
                    if (LogUtil.debugEnabled) {
                        LogUtil.log(
                            TAG,
                            "position: $position",
                            ", moduleId: ${item.groupViewModel.moduleId}",
                            ", title: ${item.groupViewModel.title}",
                            ", type: $type, isRefresh: ${item.groupViewModel.isRefreshEnabled()}",
                            ", bannerCount: ${Utility.getSize(item.groupViewModel.bannerList)}"
                        )
                    }
                }
            })

        if (LogUtil.debugEnabled) {
            LogUtil.log(
                TAG,
                "position: $position", ", holder: ${holder.javaClass.simpleName}",
                ", moduleId: ${item.groupViewModel.moduleId}", ", title: ${item.groupViewModel.title}",
                ", type: ${holder.getServiceText()}, isRefresh: ${item.groupViewModel.isRefreshEnabled()}",
                ", bannerCount: ${Utility.getSize(item.groupViewModel.bannerList)}"
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return cardList[position].viewType
    }

    override fun isTopLevelSection(position: Int): Boolean {
        // A row counts as a top-level section only when it is the first row of its group's range.
        return cardList[position].groupViewModel.range[0] == position
    }

    fun replaceList(list: List<CardListItem>) {
        // Impression state is reset before the rows change, because registrations were keyed to
        // positions in the old list.
        viewImpHelper?.reset()
        assignTabFlags(list)
        cardList.clear()
        cardList.addAll(list)
        notifyDataSetChanged()
    }

    fun getTopCarouselHeight(): Int = Find2ListResponse.getTopCarouseHeight(cardList)

    fun appendList(list: List<CardListItem>) {
        // The size is taken before the add, so the insert notification starts at the first
        // appended row.
        val oldSize = cardList.size
        assignTabFlags(list)
        cardList.addAll(list)
        notifyItemRangeInserted(oldSize, list.size)
    }

    fun insertItems(itemList: List<CardListItem>): Boolean {
        if (itemList.isEmpty()) {
            return true
        }

        // The first item's listPosition is used as the insertion index. Equal to the size means
        // appending, and larger than the size is refused with false. Example: with 10 rows and
        // three items at position 4, rows 7 to 12 are renumbered.
        val pos = itemList.first().listPosition
        if (cardList.size < pos) {
            return false
        }

        this.cardList.addAll(pos, itemList)
        // The rows below the new ones move down, so their positions and group ranges follow
        refreshPositions(pos + itemList.size)
        notifyItemRangeInserted(pos, itemList.size)
        return true
    }

    fun getCardCount() = cardList.size

    /**
     * Returns 0 for an empty list or when the first row has no focusIndex.
     */
    fun getFirstGroupPosition() = cardList.firstOrNull()?.groupViewModel?.focusIndex ?: 0

    /**
     * 更新 Group 的数据，更新指定 rang 集合的数据
     * @param group 旧的 group
     * @param newModuleInfo 新获取的 module
     */
    fun updateGroup(group: GroupViewModel, newModuleInfo: GroupViewModel, isRefreshAll: Boolean) {
        // An empty or null banner list leaves the group and the rows untouched.
        if (newModuleInfo.bannerList.isNullOrEmpty()) {
            return
        }

        // The range is copied before mergeGroup runs, so the splice below still targets the rows
        // the group held before the merge.
        val oldRange = group.range.copyOf()
        if (!checkRange(oldRange, group)) {
            return
        }

        mergeGroup(group, newModuleInfo, isRefreshAll)

        // 数据转换
        val cardList = cardTransform.transformGroup(oldRange[0], group.focusIndex, group)
        // A failed transform returns after mergeGroup has already changed the group, so the model
        // and the displayed rows can differ from this point.
        if (cardList == null) {
            LogUtil.log(logTag, "换一换数据有问题，后面有可能异常")
            return
        }

        // The list edits and the notify run on the main thread (at once when called there, as
        // updateModule does). Rows from endPos onward get renumbered once the old slot's rows
        // are swapped out.
        ThreadPoolUtils.runOnMainThread {
            // Example: old range [4,7] and 2 new rows gives endPos 6. The old width is 3, which
            // differs from 2, so 3 rows are removed at 4 and 2 are inserted at 4.
            val endPos = oldRange[0] + cardList.size
            // 删除旧数据
            this.cardList.removeBetween(oldRange[0], oldRange[1] - 1)
            // 添加新数据
            this.cardList.addAll(oldRange[0], cardList)
            // 重新填充位置
            refreshPositions(endPos)
            // 刷新: a change while the row count holds, else the old rows' removal and the new
            // rows' insertion
            val oldWidth = oldRange[1] - oldRange[0]
            if (oldWidth == cardList.size) {
                notifyItemRangeChanged(oldRange[0], oldWidth)
            } else {
                notifyItemRangeRemoved(oldRange[0], oldWidth)
                notifyItemRangeInserted(oldRange[0], cardList.size)
            }
        }
    }

    fun updateModule(newModuleInfo: GroupViewModel) {
        if (newModuleInfo.bannerList.isNullOrEmpty()) {
            return
        }

        ThreadPoolUtils.runOnMainThread {
            // Only the group of the first row carrying this moduleId is updated. An unknown id
            // does nothing.
            val oldGroup = findGroupById(newModuleInfo.moduleId) ?: return@runOnMainThread
            updateGroup(oldGroup, newModuleInfo, false)
        }
    }

    private fun findGroupById(moduleId: Long): GroupViewModel? {
        val size = Utility.getSize(this.cardList)
        if (size > 0) {
            loop@ for (i in 0 until size) {
                val item = cardList[i]
                if (item.groupViewModel.moduleId == moduleId) {
                    return item.groupViewModel
                }
            }
        }
        return null
    }

    /**
     * 根据 moduleId 找到对应的分类和看人爱看槽位数据，并去重
     */
    @Suppress("LocalVariableName")
    fun findGroupsByModuleId(moduleId: Long): List<GroupViewModel> {
        // Only refresh-enabled groups are collected. moduleIds keeps each module from being added
        // a second time through its later rows.
        val groups = mutableListOf<GroupViewModel>()
        val size = Utility.getSize(this.cardList)
        val moduleIds = ArrayList<Long>()
        if (size > 0) {
            loop@ for (i in 0 until size) {
                val item = cardList[i]
                val id = item.groupViewModel.moduleId
                if (item.groupViewModel.isRefreshEnabled() && !moduleIds.contains(id)) {
                    val isTargetGroup = isTargetGroup(item.groupViewModel, moduleId)
                    if (isTargetGroup) {
                        groups.add(item.groupViewModel)
                        moduleIds.add(id)
                    }
                }
            }
        }
        return groups
    }

    private fun isTargetGroup(groupViewModel: GroupViewModel, moduleId: Long): Boolean {
        val thisModuleId = groupViewModel.moduleId

        // moduleId 不一致时，卡片组被选中或刷新按钮状态满足即算目标槽位
        if (thisModuleId != moduleId) {
            if (groupViewModel.isCurrentCardChecked) {
                return true
            }

            val refreshDetail = groupViewModel.refreshDetail
            if (Utility.isTrue(refreshDetail?.isButtonStatusFive)) {
                return true
            }
        }

        val type = groupViewModel.moduleType
        // For any group not accepted above, the result depends only on moduleType being 36. A null
        // type gives false.
        if (type == null || type != 36) {
            return false
        }

        return true
    }

    override fun getItemCount() = cardList.size

    private fun refreshPositions(startPos: Int) {
        val size = cardList.size
        // Nothing is renumbered when the start is at or beyond the end of the list.
        if (startPos >= size) {
            return
        }
        var lastGroup: GroupViewModel? = null
        for (i in startPos until size) {
            cardList[i].resetListPosition(i)
            // A new group starts wherever the model changes from the previous row, so each group's
            // range is rebased once, at the first row reached from startPos.
            if (lastGroup != cardList[i].groupViewModel) {
                // 刷新整理槽的 range
                val startGroupPos = i
                val endGroupPos = i + cardList[i].groupViewModel.getRangeWidth()
                cardList[i].updateGroupRange(startGroupPos, endGroupPos)
                lastGroup = cardList[i].groupViewModel
            }
        }
    }

    /**
     * 检查数据 range 的有效性
     */
    @Suppress("LocalVariableName")
    private fun checkRange(range: IntArray?, group: GroupViewModel): Boolean {
        if (range == null) {
            return false
        }

        // Only the upper bounds are checked against the list size. A range exactly equal to the
        // size passes.
        if (range[0] <= this.cardList.size && range[1] <= this.cardList.size) {
            return true
        }

        val TAG = logTag

        val GROUP_TAG = "moduleType:" + group.moduleType.toString() + " group:" + group.title
        val errorMsg =
            ". check valid range error range=[" + range[0] + "," + range[1] + ",mList.size=" + cardList.size
        if (LogUtil.debugEnabled) {
            LogUtil.e(TAG, GROUP_TAG + errorMsg)
        }

        // An out-of-range group is reported to ErrorReporter in all builds and makes updateGroup
        // skip the update.
        ErrorReporter.getInstance().report(RuntimeException(GROUP_TAG + errorMsg))
        return false
    }

    private fun assignTabFlags(list: List<CardListItem>) {
        val currentTab = FindTabManager.getInstance().getCurrentTab()
        // Flags are decided once per call, from whether this adapter's tab is the tab currently
        // selected.
        val isCurrentTab = currentTab != null && tabId == currentTab.getUniqueId()
        for (cardListItem in list) {
            cardListItem.groupViewModel.apply {
                setBannerTracked(isCurrentTab)
                slidePos = tabId
            }
        }
    }

    /**
     * Out-of-range positions, including negative ones, give null instead of throwing.
     */
    fun getItem(position: Int): CardListItem? =
        if (position < itemCount && position >= 0) cardList[position] else null

    /**
     * 判断首个类型是否为轮播图
     */
    fun isTopCardCarousel(): Boolean {
        // Returns false whenever row 0's view is detached, even if the first item is a carousel.
        if (firstItemAttached) {
            val item = getItem(0)
            val moduleType = item?.groupViewModel?.moduleType
            return CardTransform.isSlideBannerType(moduleType)
        }
        return false
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition is read at attach time, so only the holder currently bound to row 0
        // changes the flag.
        if (holder.adapterPosition == 0) {
            firstItemAttached = true
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Detaching row 0, for example when it scrolls off screen, makes isTopCardCarousel return
        // false until row 0 attaches again.
        if (holder.adapterPosition == 0) {
            firstItemAttached = false
        }
    }
}
