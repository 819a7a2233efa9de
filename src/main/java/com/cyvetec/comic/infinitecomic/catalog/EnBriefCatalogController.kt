/*
 * Shows and hides the English brief catalog for one topic and keeps it in step with the reader's
 * progress. The host calls initData, then onCreate stores the activity, and show() syncs local
 * read history, creates the catalog view once and attaches it. The view calls back through
 * BriefCatalogListener (onShow, reload, onLoadShelf, onClose) to load the catalog or a rank shelf
 * from the network. Results pass through handleResponse to the view. EventBus handlers on the main
 * thread reload the catalog, update lastComicId or switch comics, all sharing topicId, lastComicId
 * and the lazily set activity.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.app.Activity
import android.content.Context
import android.view.View
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.briefcatalog.BriefCatalogListener
import com.cyvetec.comic.briefcatalog.BriefCatalogRefreshEvent
import com.cyvetec.comic.briefcatalog.BriefCatalogResponse
import com.cyvetec.comic.briefcatalog.BriefCatalogSortSpUtil
import com.cyvetec.comic.briefcatalog.BriefCatalogSwitchComicEvent
import com.cyvetec.comic.briefcatalog.IBriefCatalogView
import com.cyvetec.comic.event.ReadComicEvent
import com.cyvetec.comic.infinitecomic.controller.BaseComicDetailController
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.library.comichistory.api.provider.external.IKKComicHistoryService
import com.cyvetec.comic.library.history.event.ReplaceTopicHistoryModelEvent
import com.cyvetec.comic.rest.model.API.RankListResponse
import com.cyvetec.comic.topictest.event.TopicChangeEvent
import com.cyvetec.library.businessbase.util.NetUtil
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.net.BizAPIRestClient
import com.cyvetec.pay.comic.event.ComicPaySucceedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * from defaults to 2; it is applied to every loaded response, and maxReadRate only accepts writes
 * when it equals 2.
 */
class EnBriefCatalogController @JvmOverloads constructor(context: Context, val from: Int = 2) :
    BaseComicDetailController(context), BriefCatalogListener {

    companion object

    /**
     * Set in onCreate; show, dismiss and refreshIfShowing return early until then, while the load
     * methods assume it is already set because they build their UI context from it.
     */
    private lateinit var activity: Activity
    var catalogView: IBriefCatalogView? = null
    var topicId: Long = 0
    var triggerPage = "无"
    var accompanyingAnimation: AccompanyingAnimation? = null
    private var statusChangeListener: ICatalogStatusChangeListener? = null
    private var itemClickListener: ICatalogItemClickListener? = null

    override var currentComicId: Long = -1L
    /**
     * -1 means no last-read comic; it is set from local history, from the response's continue-read
     * comic, or from a history replace event.
     */
    override var lastComicId: Long = -1L
        private set
    private var readRateReached = true
    override var maxReadRate: Int = -1
        set(value) {
            if (from == 2)
                field = value
        }

    override fun onCreate() {
        super.onCreate()
        activity = featureAccess.mvpActivity
    }

    fun initData(topicId: Long, triggerPage: String): EnBriefCatalogController {
        this.topicId = topicId
        this.triggerPage = triggerPage
        return this
    }

    fun setCatalogStatusChangeListener(catalogStatusChangeListener: ICatalogStatusChangeListener) {
        statusChangeListener = catalogStatusChangeListener
    }

    fun setCatalogItemClickListener(listener: ICatalogItemClickListener?) {
        itemClickListener = listener
    }

    fun show() {
        if (!::activity.isInitialized) {
            return
        }
        // History is synced before the view is created or attached, so the view sees the stored
        // lastComicId on first use.
        syncReadHistory()
        // The view is created only once and reused on later show() calls; only the attach is
        // repeated.
        if (catalogView == null) {
            catalogView = createCatalogView(activity, this)
        }
        if (catalogView is EnBriefCatalogView) {
            (catalogView as EnBriefCatalogView).accompanyingAnimation = accompanyingAnimation
        }
        catalogView?.attachActivity(activity)
        // Status 0 is reported on show and 1 on dismiss.
        statusChangeListener?.onStatusChanged(0)
    }

    private fun createCatalogView(context: Context, listener: BriefCatalogListener): IBriefCatalogView {
        return EnBriefCatalogView.createView(context, listener)
    }

    fun dismiss() {
        if (!::activity.isInitialized) {
            return
        }
        statusChangeListener?.onStatusChanged(1)
        catalogView?.detachActivity(activity)
    }

    override fun onClose() {
        dismiss()
    }

    override fun onShow() {
        loadCatalog(false)
    }

    /**
     * refresh is passed straight through to the view: reload() sends true, while onShow and
     * event-driven refreshes send false. The stored sort for this topic is sent with the request.
     */
    private fun loadCatalog(refresh: Boolean) {
        val sort = BriefCatalogSortSpUtil.getSort(topicId.toString())
        val call = BizAPIRestClient.getTopicCatalog2(topicId, sort, 1)
        call.enqueue(object : UiCallBack<BriefCatalogResponse> {
            override fun onSuccessful(t: BriefCatalogResponse) {
                handleResponse(t)
            }

            // Runs on the UI context of activity; it stamps from and triggerPage on the response
            // and updates lastComicId before the view sees it.
            fun handleResponse(response: BriefCatalogResponse) {
                response.applyFrom(from)
                response.tag = triggerPage
                updateLastComicId(response)
                //更新正序和倒序需要记录一下
                response.sort = BriefCatalogSortSpUtil.getSort(topicId.toString())
                catalogView?.onCatalogLoaded(refresh, response)
            }

            override fun onFailure(e: NetException) {

            }
        }, NetUtil.uiContextOf(activity))
    }

    /**
     * Example: lastComicId -1 and continue-read 55 marked read gives 55. A later response where 55
     * is not read resets it to -1. If lastComicId is already 40, a read continue-read comic 55
     * does not replace it.
     */
    private fun updateLastComicId(response: BriefCatalogResponse?) {
        if (response == null) {
            return
        }
        val readComicId = response.continueReadComicId
        // Take the continue-read comic once; reset it when it no longer counts as read
        if (response.hasReadComic(readComicId) && lastComicId <= 0) {
            lastComicId = readComicId
        } else if (!response.hasReadComic(readComicId) && lastComicId == readComicId) {
            lastComicId = -1
        }
    }

    override fun onLoadShelf(rankType: Int) {
        loadShelf(rankType)
    }

    override fun reload() {
        loadCatalog(true)
    }

    /**
     * Asks for a rank list of the given type and hands its topics to the view.
     */
    private fun loadShelf(rankType: Int) {
        val call = BizAPIRestClient.getRankList2(rankType, 0, 10)
        call.enqueue(object : UiCallBack<RankListResponse> {
            override fun onSuccessful(t: RankListResponse) {
                handleRankList(t)
            }

            fun handleRankList(rankListResponse: RankListResponse) {
                catalogView?.showComics(rankListResponse.getTopics())
            }

            override fun onFailure(e: NetException) {
                // On failure an empty list is shown, so the view still gets an answer.
                catalogView?.showComics(emptyList())
            }

        }, NetUtil.uiContextOf(activity))
    }

    /**
     * Each refresh handler reloads only when the activity is set and not finishing and the view
     * has been created. Otherwise the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBriefCatalogRefresh(event: BriefCatalogRefreshEvent?) {
        refreshIfShowing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadComicEvent(event: ReadComicEvent?) {
        refreshIfShowing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicPaySucceedEvent(event: ComicPaySucceedEvent?) {
        refreshIfShowing()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicEvent(event: TopicChangeEvent?) {
        if (event == null) {
            return
        }
        refreshIfShowing()
    }

    /**
     * Action 1 opens the comic detail screen, and action 2 closes the catalog and then passes the
     * comic to itemClickListener. Any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchComic(event: BriefCatalogSwitchComicEvent?) {
        if (event == null) {
            return
        }
        if (event.action == 1) {
            LaunchComicDetail.create(event.comicId)
                .referrer(event.referrer)
                .startActivity(activity)
        } else if (event.action == 2) {
            dismiss()
            itemClickListener?.onItemClick(event.comicId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTopicHistoryModel(event: ReplaceTopicHistoryModelEvent) {
        val model = event.topicHistoryModel
        // Uses the same threshold of 20 as syncReadHistory. A model for another topic or below the
        // threshold leaves both ids unchanged.
        if (model != null && topicId == model.topicId && model.comicReadRate >= 20) {
            lastComicId = model.comicId
            currentComicId = model.comicId
            catalogView?.refreshCatalog()
        }
    }

    /**
     * 从阅读历史获取本地进度，
     * 同步lastComicId
     */
    private fun syncReadHistory() {
        // If the history service or this topic's history is absent, lastComicId is left as it is.
        val historyService = ARouter.getInstance().navigation(IKKComicHistoryService::class.java)
        val topicHistory = historyService?.getTopicHistory(topicId)
        if (topicHistory != null) {
            // Example: a read rate of 35 sets lastComicId to the history comic, while a rate of 10
            // keeps the previous value and does not reset it.
            readRateReached = topicHistory.comicReadRate >= 20
            if (readRateReached) {
                lastComicId = topicHistory.comicId
            }
        }
    }

    private fun refreshIfShowing() {
        if (!::activity.isInitialized) {
            return
        }
        if (!activity.isFinishing && catalogView != null) {
            loadCatalog(false)
        }
    }

    /**
     * catalogView must already exist (created by show), otherwise the !! throws.
     */
    fun isViewShowing(): Boolean {
        return catalogView!!.catalogPosition == View.VISIBLE
    }
}
