/*
 * Drives a topic's brief catalog panel: it creates the view once (a season-based one when the A/B
 * switch is on), attaches it to the activity, and answers the view's BriefCatalogListener
 * callbacks by fetching the catalog or a rank list and handing the results back to the view. It
 * registers itself with EventBus on construction, so unregisterEventBus must be called when the
 * owner is done, or the bus keeps holding this controller and its activity. Read, payment, topic
 * and refresh events reload the catalog only while a view exists and the activity is not
 * finishing. lastComicId and currentComicId are kept in step with local read history and server
 * responses.
 */
package com.cyvetec.comic.briefcatalog

import android.app.Activity
import android.content.Context

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.event.ReadComicEvent
import com.cyvetec.comic.event.ReadComicTrackEvent
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService
import com.cyvetec.comic.library.history.event.ReplaceTopicHistoryModelEvent
import com.cyvetec.comic.rest.model.API.RankListResponse
import com.cyvetec.comic.topicnew.abtest.TopicAbTest
import com.cyvetec.comic.topictest.event.TopicChangeEvent
import com.cyvetec.library.businessbase.util.NetUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.net.BizAPIRestClient
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BriefCatalogController(private val activity: Activity?, val source: Int) :
    BriefCatalogListener {

    private var itemClickListener: ICatalogItemClickListener? = null
    var catalogView: IBriefCatalogView? = null
        private set

    private var statusChangeListener: ICatalogStatusChangeListener? = null

    var topicId = 0L
        private set
    var triggerPage = "无"
        private set

    override var currentComicId = -1L
        private set
    /**
     * -1 means no last-read comic is known; updateLastComicId treats any value of 0 or below as
     * unset.
     */
    override var lastComicId = -1L
        private set
    private var readRateReached = true
    /**
     * Only setMaxReadRate writes this, and only when source is 2, so for other sources it stays
     * -1.
     */
    override var maxReadRate = -1
        private set

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Returns this so calls can be chained; call it before showCatalog, since the history lookup
     * and every catalog request use topicId.
     */
    fun setTopicAndTrigger(topicId: Long, triggerPage: String): BriefCatalogController {
        this.topicId = topicId
        this.triggerPage = triggerPage
        return this
    }

    fun setItemClickListener(listener: ICatalogItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * Loads stored history before attaching, so lastComicId reflects it; the view is reused across
     * shows, and the status listener gets 0 here and 1 from hideCatalog.
     */
    fun showCatalog() {
        activity ?: return

        loadReadHistory()

        if (catalogView == null) {
            catalogView = createCatalogView(activity, this)
        }

        if (source == 2) {
            ReadComicTrackEvent(103).post()
        }

        catalogView?.attachActivity(activity)

        statusChangeListener?.onStatusChange(0)
    }

    private fun createCatalogView(context: Context, listener: BriefCatalogListener): IBriefCatalogView {
        if (TopicAbTest.isSeasonCatalogEnabled()) return BriefCatalogSeasonView.newInstance(context, listener)
        return BriefCatalogView.newInstance(context, listener)
    }

    fun hideCatalog() {
        activity ?: return

        statusChangeListener?.onStatusChange(1)

        catalogView?.detachActivity(activity)

        if (source == 2) {
            ReadComicTrackEvent(104).post()
        }
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    override fun onClose() {
        hideCatalog()
    }

    override fun onShow() {
        loadCatalog(false)
    }

    /**
     * isReload is passed through to the view so it can tell reload() apart from onShow and event
     * refreshes, which pass false.
     */
    private fun loadCatalog(isReload: Boolean) {
        val sortOrder = BriefCatalogSortSpUtil.getSort(topicId.toString())

        BizAPIRestClient.getTopicCatalog2(topicId, sortOrder, 1)
            .enqueue(object : UiCallBack<BriefCatalogResponse> {
                override fun onSuccessful(response: BriefCatalogResponse) {
                    response.apply {
                        // Stamps the source onto the response and all its comics, and the trigger
                        // page as tag, before the view sees it.
                        applyFrom(source)
                        tag = triggerPage
                    }

                    updateLastComicId(response)

                    // restore the locally stored sort order
                    response.sort = BriefCatalogSortSpUtil.getSort(topicId.toString())

                    catalogView?.onCatalogLoaded(isReload, response)
                }

                override fun onFailure(e: NetException) {
                }

            }, NetUtil.uiContextOf(activity))
    }

    /**
     * Example: continueReadComicId 42 marked read while lastComicId is -1 sets lastComicId to 42;
     * if lastComicId were already 17 it stays 17. A later response where 42 is unread while
     * lastComicId is 42 resets it to -1.
     */
    private fun updateLastComicId(response: BriefCatalogResponse?) {
        response ?: return

        val continueReadComicId = response.continueReadComicId
        if (response.hasReadComic(continueReadComicId) && lastComicId <= 0) {
            lastComicId = continueReadComicId
        } else if (!response.hasReadComic(continueReadComicId) && lastComicId == continueReadComicId) {
            lastComicId = -1L
        }
    }

    override fun onLoadShelf(rankType: Int) {
        loadRankList(rankType)
    }

    override fun reload() {
        loadCatalog(true)
    }

    fun setCurrentComicId(id: Long) {
        currentComicId = id
    }

    fun setMaxReadRate(maxReadRate: Int) {
        if (source == 2) {
            this.maxReadRate = maxReadRate
        }
    }

    /**
     * On failure the view still gets an empty list, so showComics is called on both outcomes.
     */
    private fun loadRankList(rankType: Int) {
        BizAPIRestClient.getRankList2(rankType, 0L, 10)
            .enqueue(object : UiCallBack<RankListResponse> {
                override fun onSuccessful(rankListResponse: RankListResponse) {
                    catalogView?.showComics(rankListResponse.topics)
                }

                override fun onFailure(e: NetException) {
                    catalogView?.showComics(emptyList())
                }

            }, NetUtil.uiContextOf(activity))
    }

    /**
     * These four subscribers all go through refreshCatalog, which ignores events while no view
     * exists.
     */
    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBriefCatalogRefresh(event: BriefCatalogRefreshEvent?) {
        refreshCatalog()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadComicEvent(event: ReadComicEvent?) {
        refreshCatalog()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicPaySucceedEvent(event: ComicPaySucceedEvent?) {
        refreshCatalog()
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicEvent(event: TopicChangeEvent?) {
        event ?: return
        refreshCatalog()
    }

    //切换【漫画详情】
    @Suppress("UNUSED", "SameReturnValue")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchComic(event: BriefCatalogSwitchComicEvent?) {
        event ?: return

        // Action 1 opens comic detail with the event's referrer; action 2 closes the catalog and
        // hands the comic id to the item click listener; any other action does nothing.
        if (event.action == 1) {
            LaunchComicDetail.create(event.comicId).referrer(event.referrer).startActivity(activity)
        } else if (event.action == 2) {
            hideCatalog()
            ReadComicTrackEvent(104).post()
            itemClickListener?.onCatalogItemClick(event.comicId)
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTopicHistoryModel(event: ReplaceTopicHistoryModelEvent) {
        val model = event.topicHistoryModel

        // Only history for this controller's topic with a read rate of at least 20 moves the
        // markers: rate 15 is ignored, rate 20 sets both ids to the model's comic and redraws the
        // view without a network request.
        if (model == null || model.topicId != topicId) return
        if (model.comicReadRate < 20) return

        lastComicId = model.comicId
        currentComicId = model.comicId
        catalogView?.refreshCatalog()
    }

    private fun loadReadHistory() {
        // If the history service or this topic's history is missing, lastComicId keeps its earlier
        // value.
        val provider = ARouter.getInstance().navigation(IKKComicHistoryService::class.java)
        val model = provider?.getTopicHistory(topicId) ?: return

        readRateReached = model.comicReadRate >= 20

        if (readRateReached) {
            lastComicId = model.comicId
        }
    }

    /**
     * Skips when there is no activity, it is finishing, or the catalog was never shown, so events
     * that arrive before showCatalog send no request.
     */
    private fun refreshCatalog() {
        activity ?: return
        if (activity.isFinishing) return
        catalogView ?: return

        loadCatalog(false)
    }

    fun isCatalogEmpty(): Boolean {
        return catalogView!!.catalogPosition == 0
    }

    companion object
}
