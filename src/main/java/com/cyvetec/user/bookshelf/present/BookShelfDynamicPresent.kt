/*
 * Loads the followed-topics timeline page by page and turns it into list items for the view. On
 * success, refresh drops cards already shown, builds items, hands them to the view, then advances
 * since and stores the server time. since and loadedTopicIds are the shared paging state; both
 * restart when since is 0.
 */
package com.cyvetec.user.bookshelf.present

import com.cyvetec.comic.rest.model.API.topic.FavouriteCard
import com.cyvetec.comic.rest.model.API.topic.TopicNewFavResponse
import com.cyvetec.library.arch.base.BaseMvpPresent
import com.cyvetec.library.arch.event.IActionEvent
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.storage.kv.SharePrefUtil
import com.cyvetec.user.bookshelf.IBookShelfDynamicView
import com.cyvetec.user.bookshelf.event.BookShelfDynamicEvent
import com.cyvetec.user.bookshelf.module.BookShelfDynamicModule
import com.cyvetec.user.bookshelf.net.BookShelfInterface
import com.cyvetec.user.bookshelf.provider.BookShelfDynamicProvider

/**
 * BookShelfDynamicPresent
 */
class BookShelfDynamicPresent : BaseMvpPresent<BookShelfDynamicModule, BookShelfDynamicProvider>(), IBookShelfDynamicPresent {

    lateinit var bookShelfDynamicView: IBookShelfDynamicView

    /**
     * 偏移量
     */
    private var since: Long = 0

    /**
     * 筛选条件
     */
    private var filterId: Int = 0

    /**
     * 上次刷新时间
     */
    private var lastRefreshTime: Long = 0L

    /**
     * 默认更新排序
     */
    private val defaultOrderType = "by_update"
    private var orderType = defaultOrderType

    /**
     * Topic ids already handed to the view in this paging run, used to drop repeats across pages.
     */
    private val loadedTopicIds = mutableListOf<Long>()

    override fun refresh() {
        //init history
        initLastRefreshTime()
        // A since of 0 means a first page, so ids from earlier pages must not filter the fresh
        // list.
        if (since == 0L) {
            loadedTopicIds.clear()
        }
        BookShelfInterface.instance.getFavTopic(since, 20, orderType, filterId, lastRefreshTime)
                .enqueue(object : UiCallBack<TopicNewFavResponse> {
                    override fun onSuccessful(response: TopicNewFavResponse) {
                        filterDuplicateCards(response)
                        //第一页 或者 重新加载
                        val firstPage = (since == 0L)
                        //构造items
                        val items = buildItems(firstPage, response)
                        // firstPage is read before since is overwritten. For example, since 0
                        // gives firstPage true, then since becomes the response cursor, such as
                        // 40, so the next load-more is not treated as a first page.
                        bookShelfDynamicView.updateItems(firstPage, items)
                        since = response.since
                        saveLastRefreshTime(response.serverTime)
                    }

                    override fun onFailure(e: NetException) {
                        //加载失败
                        bookShelfDynamicView.onFailure()
                    }

                })
    }

    override fun onActionEvent(type: IActionEvent, data: Any?) {
        when (type) {
            // Resetting since before refresh makes refresh clear loadedTopicIds and makes the
            // result replace the list.
            BookShelfDynamicEvent.ACTION_REFRESH_BOOKSHELF -> {
                //刷新
                since = 0
                refresh()
            }
            BookShelfDynamicEvent.ACTION_LOAD_MORE_BOOKSHELF -> {
                refresh()
            }
            BookShelfDynamicEvent.ACTION_FINISH -> {
                bookShelfDynamicView.onRefreshEnd()
            }
        }
    }

    /**
     * 设置上次刷新时间
     */
    private fun initLastRefreshTime() {
        // Preferences are read only while the in-memory value is 0 or less, so once a positive
        // time is held they are not read again.
        if (lastRefreshTime <= 0L) {
            lastRefreshTime = SharePrefUtil.getHomeFavLastRefreshTime()
        }
    }

    /**
     * Non-positive server times are ignored, which keeps the previous value both in memory and in
     * preferences.
     */
    private fun saveLastRefreshTime(serverTime: Long) {
        //保存上次刷新时间
        if (serverTime > 0) {
            lastRefreshTime = serverTime
            SharePrefUtil.setHomeFavLastRefreshTime(serverTime)
        }
    }

    /**
     * Keeps only cards with topic info whose id is not yet loaded, recording each kept id, so
     * repeats inside one response are dropped too: ids [5, 7, 5] with 7 already loaded leave [5].
     * A null or empty list is left unchanged.
     */
    private fun filterDuplicateCards(response: TopicNewFavResponse) {
        if (CollectionUtils.isEmpty(response.favouriteCards)) {
            return
        }
        val filterCards = mutableListOf<FavouriteCard>()
        response.favouriteCards?.forEach { card ->
            if (card?.topicInfo == null) {
                return@forEach
            }
            //过滤重复数据
            if (loadedTopicIds.contains(card.topicInfo!!.id)) {
                return@forEach
            }
            filterCards.add(card)
            loadedTopicIds.add(card.topicInfo!!.id)
        }
        response.favouriteCards = filterCards
    }

    /**
     * 构造items
     */
    private fun buildItems(firstPage: Boolean, response: TopicNewFavResponse): MutableList<ViewItemData<Any>> {
        val items = mutableListOf<ViewItemData<Any>>()
        // Only an empty first page gets the placeholder; an empty later page yields no items.
        if (firstPage && CollectionUtils.isEmpty(response.favouriteCards)) {
            //第一页数据为空
            items.add(createEmptyItem())
        } else {
            response.favouriteCards?.forEach { card ->
                if (card == null) {
                    return@forEach
                }
                items.add(createCardItem(card))
            }
        }
        return items
    }

    /**
     * 创建空View模型
     */
    private fun createEmptyItem(): ViewItemData<Any> {
        // The type 0 here and 1 in createCardItem tell the placeholder and card items apart.
        return ViewItemData<Any>(0, null)
    }

    /**
     * 创建卡片模型
     */
    private fun createCardItem(card: FavouriteCard): ViewItemData<Any> {
        return ViewItemData<Any>(1, card)
    }

    override fun onInit() {
        super.onInit()
        // 绑定View层
        BookShelfDynamicPresent_arch_binding(this)
    }

}
