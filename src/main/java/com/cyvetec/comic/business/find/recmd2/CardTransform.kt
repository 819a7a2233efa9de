/*
 * Turns a Find2ListResponse into flat list items for the recommendation list. transformResponse
 * passes each group to transformGroup, which calls buildGroupItems. That method first asks every
 * ICardVHListener implementation found through KKServiceLoader for a view type, and otherwise uses
 * a fixed table from moduleType to layout. Each added item calls group.updateRange, and
 * transformGroup then requires isBannerReady. The counters groupSince (items so far) and index
 * (groups so far) start from the caller's values and advance with each accepted group. A response
 * whose since is -1 gets an extra 5001 card appended at the end.
 */
package com.cyvetec.comic.business.find.recmd2

import com.cyvetec.comic.business.find.recmd2.adapter.CardListItem
import com.cyvetec.comic.business.find.recmd2.holder.CalendarSixCardVHUS
import com.cyvetec.comic.business.find.recmd2.holder.DiscoverUSCardVH
import com.cyvetec.comic.business.find.recmd2.holder.HorizontalSubVH
import com.cyvetec.comic.business.find.recmd2.holder.OneCardVH
import com.cyvetec.comic.business.find.recmd2.holder.RankCardUSVH
import com.cyvetec.comic.business.find.recmd2.holder.SixCardVH
import com.cyvetec.comic.business.find.recmd2.holder.SlideBannerCarouseTransverseTestEn
import com.cyvetec.comic.business.find.recmd2.mainrecommendwork.MainRecommendWorkVH
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.GroupViewModel
import com.cyvetec.comic.rest.model.API.Find2ListResponse
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.homefind.api.provider.external.ICardVHListener
import java.util.concurrent.TimeUnit

class CardTransform {

    fun transformResponse(
        groupSince: Int,
        index: Int,
        resp: Find2ListResponse
    ): MutableList<CardListItem> {
        // Local copies let the counters advance inside the loop.
        var index = index
        var groupSince = groupSince
        val start = System.nanoTime()
        val result: MutableList<CardListItem> = ArrayList()
        // With no groups, the trailing card can still be added, so the result may hold only that
        // card or be empty.
        if (resp.groupList == null) {
            addPlaceholderItems(resp, groupSince, index, result)
            return result
        }
        for (model in resp.groupList!!) {
            if (shouldSkipGroup(model)) {
                continue
            }
            val items = transformGroup(groupSince, index, model)

            //过滤错误的组
            if (items == null) continue
            result.addAll(items)
            // For example, with groupSince 10 and index 2, a group that yields one item moves the
            // next group to 11 and 3. A dropped group advances neither counter.
            index++
            groupSince += items.size
        }
        //填充兜底卡片
        addPlaceholderItems(resp, groupSince, index, result)

        LogUtil.log(
            "CardTransform",
            "transform 耗时 " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + " ms , 列表长度 " + result.size
        )

        return result
    }

    private fun addPlaceholderItems(
        response: Find2ListResponse,
        groupSince: Int,
        index: Int,
        result: MutableList<CardListItem>
    ) {
        // Only a response whose since is -1 gets this card. It takes the counters as they stand
        // after the loop.
        if (response.since == -1) {
            // 5001 is the module type handled by DiscoverUSCardVH
            val discoverUSGroupModel = GroupViewModel().apply {
                this.moduleId = 5001L
                this.moduleType = 5001
                // A one-element bannerList is needed because the service-loaded listeners are only
                // asked for a view type when the list is non-empty.
                this.bannerList = mutableListOf(CardViewModel())
            }
            val items = transformGroup(groupSince, index, discoverUSGroupModel)
            if (items != null) result.addAll(items)
        }
    }

    /**
     * Returns null and logs when no item was built, so the caller drops the group. If items were
     * built but isBannerReady is false, it throws IllegalArgumentException, which aborts the whole
     * transformResponse call.
     */
    fun transformGroup(groupSince: Int, index: Int, group: GroupViewModel): List<CardListItem>? {
        val items = buildGroupItems(groupSince, index, group)
        if (items.isNotEmpty()) {
            if (group.isBannerReady()) {
                return items
            }
            throw IllegalArgumentException("GroupModel List Range 或者子Model Position 设置错误 " + group)
        }
        LogUtil.log(
            "CardTransform",
            "transform 组解析失败 group title->" + group.title + ",group type->" + group.moduleType
        )
        return null
    }

    companion object {
        fun isSlideBannerType(type: Int?): Boolean {
            if (type == null) return false
            // Only moduleType 1 counts, matching the slide-banner branch in buildGroupItems.
            return type.toInt() == 1
        }

        fun isFilteredType(type: Int?): Boolean {
            return false
        }

        /**
         * Module types whose cards may open the comic in the half-screen reader (when their group
         * asks for it): the slide banner.
         */
        fun isHalfScreenModule(type: Int?): Boolean {
            return isSlideBannerType(type)
        }
    }

    /**
     * The first listener, in KKServiceLoader's order, that returns an id other than -1 decides the
     * single item. Only when no listener does so does the built-in table apply.
     */
    private fun buildGroupItems(
        groupPosition: Int,
        childPosition: Int,
        group: GroupViewModel
    ): MutableList<CardListItem> {
        val result: MutableList<CardListItem> = ArrayList()
        val mission = ICardVHListener::class.qualifiedName
        mission?.let {
            KKServiceLoader.getImplClasses(it).forEach { item ->
                var id = -1
                val holder = KKServiceLoader.load<ICardVHListener>(it, item.key)
                // With an empty or null bannerList, id stays -1 and the listeners are bypassed.
                if (Utility.getSize(group.bannerList) > 0) {
                    id = holder?.getCardViewType(group.moduleType) ?: -1
                }
                if (id != -1) {
                    addCardItem(groupPosition, result, childPosition, group, id)
                    return result
                }
            }
        }
        // Type 1 with no banners returns an empty list, which makes transformGroup drop the group.
        if (group.moduleType == 1) {
            if (!group.bannerList.isNullOrEmpty()) {
                //增加轮播条
                addCardItem(
                    groupPosition,
                    result,
                    childPosition,
                    group,
                    SlideBannerCarouseTransverseTestEn.getLayoutId()
                )
            }
            return result
        }
        // Each known type yields exactly one item. Unknown types are logged and yield none, so the
        // group is dropped.
        when (group.moduleType) {
            -100 -> addCardItem(
                groupPosition,
                result,
                childPosition,
                group,
                MainRecommendWorkVH.layoutRes
            )
            5001 -> addCardItem(
                groupPosition,
                result,
                childPosition,
                group,
                DiscoverUSCardVH.layoutId
            )
            2001 -> {
                addCardItem(groupPosition, result, childPosition, group, HorizontalSubVH.layoutId)
            }
            4 -> {
                addCardItem(groupPosition, result, childPosition, group, SixCardVH.getLayoutId())
            }
            6 -> {
                addCardItem(groupPosition, result, childPosition, group, RankCardUSVH.getLayoutId())
            }
            2002 -> {
                addCardItem(groupPosition, result, childPosition, group, OneCardVH.layoutId)
            }
            36 -> {
                addCardItem(groupPosition, result, childPosition, group, CalendarSixCardVHUS.layoutId)
            }
            else -> LogUtil.warn("CardTransform", "过滤未知卡片类型 ${group.moduleType}")
        }
        return result
    }


    private fun addCardItem(
        groupPosition: Int,
        result: MutableList<CardListItem>,
        childPosition: Int,
        group: GroupViewModel,
        type: Int
    ) {
        // addCardItem always attaches the group's full bannerList to the item.
        appendCardItem(groupPosition, result, childPosition, group, type, true)
    }

    private fun appendCardItem(
        groupPosition: Int,
        result: MutableList<CardListItem>,
        childPosition: Int,
        group: GroupViewModel,
        type: Int,
        recordFullData: Boolean
    ) {
        val records = if (recordFullData) group.bannerList else null
        val item = CardListItem(groupPosition, records, group, type)
        result.add(item)
        // For example, with groupPosition 10 and childPosition 2, the group is given the range 10
        // to 11 and child position 2.
        group.updateRange(groupPosition, groupPosition + 1, childPosition)
    }

    private fun shouldSkipGroup(group: GroupViewModel?): Boolean {
        // A null entry in groupList throws NullPointerException here.
        return isFilteredType(group!!.moduleType)
    }

}
