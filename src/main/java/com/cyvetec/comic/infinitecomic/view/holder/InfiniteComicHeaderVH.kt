/*
 * A header holder for the comic topic in the infinite list. bind copies a Topic's title, update
 * info, follow count, follow state and summary into a ComicHeaderView. A follow click goes through
 * itemClickListener to toggleFavorite, which submits a subscribe request through FavTopicHelper.
 * Its callback reaches onFavResult, which stores the result on the topic and reports changed
 * states to the tracker. handleTopicFav, a main-thread EventBus handler, updates the stored
 * topic's follow flag and count and redraws them from follow events.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.view.View
import android.view.ViewGroup

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService
import com.cyvetec.client.library.comic.infinite.tracker.DordeRoInfiniteTracker
import com.cyvetec.comic.event.FavTopicEvent
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController
import com.cyvetec.comic.infinitecomic.model.ViewItemData
import com.cyvetec.comic.infinitecomic.view.ComicHeaderView
import com.cyvetec.comic.infinitecomic.view.OnItemClickListener
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.library.businessbase.util.UIUtil
import com.dordero.asia.fareast.common.utils.CountFormatUtil
import com.cyvetec.library.ui.holder.ViewHolderUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * [InfiniteComicHeaderVH]为comic header view holder
 * @description comic header view holder
 */
class InfiniteComicHeaderVH constructor(view: View?, adapterController: IInfiniteAdapterController?) : BaseComicInfiniteHolder(view, adapterController, true) {
    /**
     * Set by a cast in init, so building the holder fails unless the view is a ComicHeaderView,
     * which includes a null view.
     */
    private var headerView: ComicHeaderView? = null
    /**
     * This is the topic from the last bind. It is null until then, and toggleFavorite and
     * handleTopicFav return early while it is null.
     */
    private var topic: Topic? = null

    companion object {
        @JvmStatic
        private var layoutId = R.layout.item_infinite_comic_header

        fun getLayoutId(): Int {
            return layoutId
        }

        /**
         * Inflates the header layout into the given group and wraps the result in a new holder.
         */
        fun create(group: ViewGroup?, controller: IInfiniteAdapterController?): InfiniteComicHeaderVH {
            val owner = ViewHolderUtils.inflate(group, getLayoutId())
            return InfiniteComicHeaderVH(owner, controller)
        }

        /**
         * Resets the service state and writes isFav onto the topic before comparing. If the flag
         * changed from false to true, onComicSourceSelected is reported with position 4 and the
         * launch detail's source data and extra_info. If it changed from true to false,
         * onComicLoaded is reported, and equal values report nothing.
         */
        @JvmStatic
        private fun onFavResult(header: InfiniteComicHeaderVH, isFavBeforeClick: Boolean, needPopOverCountSureDialog: Boolean, isFav: Boolean) {
            val comicService = ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)
            comicService?.resetState()
            header.topic?.setIsFavourite(isFav)
            if (isFavBeforeClick != isFav) {
                val fetcher = header.controller.dataProvider.launchDetail
                if(isFavBeforeClick){
                    DordeRoInfiniteTracker.onComicLoaded(header.controller.dataProvider.currentComicDetail)
                }else{
                    DordeRoInfiniteTracker.onComicSourceSelected(header.controller.dataProvider.currentComicDetail, 4, fetcher.sourceData, fetcher.extras.getString("extra_info"))
                }
            }
        }
    }

    init {
        headerView = view as ComicHeaderView
    }


    /**
     * A payload that is not a Topic leaves the header unchanged. For a topic, the header is made
     * visible and every field is refilled, with a missing follow count shown as 0 and the summary
     * trimmed.
     */
    override fun bind(data: ViewItemData<*>?) {
        if (data?.data is Topic) {
            topic = data.data as Topic
            if (topic == null && headerView?.visibility != View.GONE) {
                return
            } else {
                if (topic == null) {
                    return
                }
                headerView?.visibility = View.VISIBLE
            }
            headerView?.setOnItemClickListener(itemClickListener)
            headerView?.setTitle(topic?.title)
            headerView?.setComicUpdateDate(topic?.updateDay)
            headerView?.setComicUpdateCount(UIUtil.getString(R.string.brief_updated_comic_count, topic?.comics_count))
            headerView?.setFavCount(UIUtil.getString(R.string.brief_comic_follow_text, CountFormatUtil.formatCountWithSign(topic?.favCount ?: 0L, false)))
            headerView?.updateFavState(topic?.isFav() ?: false)
            headerView?.setComicSummary(topic?.description?.trim());
        }
    }

    //关注漫画
    private fun toggleFavorite(targetIsFav: Boolean) {
        if (topic == null) return
        val isFavBeforeClick = topic!!.isFav()
        val comicService = ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)
        comicService?.setReferer("ComicPage")
        FavTopicHelper.create(itemView.context)
                .topicId(topic!!.id)
                .subscribe(!isFavBeforeClick)
                .sourceName(UIUtil.getString(if (topic!!.is_favourite) R.string.login_layer_title_unsubscribe_topic else R.string.fav_topic))
                .sourceId("ComicPage")
                .position(4)
                .flags(topic!!.getUpdateStatusCode())
                .callback { needPopOverCountSureDialog, isFav ->
                    onFavResult(this@InfiniteComicHeaderVH, targetIsFav, needPopOverCountSureDialog, isFav)
                }
                .submit()
    }

    /**
     * Moves the stored count by one per event, e.g. a count of 10 and a follow event show 11. Each
     * event counts, so repeated events keep moving the number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleTopicFav(event: FavTopicEvent) {
        if (topic == null) {
            return
        }

        if (topic != null) {
            topic?.setIsFavourite(event.isFav())
        }
        headerView?.updateFavState(event.isFav())
        if (event.isFav()) {
            topic!!.favCount = topic!!.favCount + 1
        } else {
            topic!!.favCount = topic!!.favCount - 1
        }
        headerView?.setFavCount(UIUtil.getString(R.string.brief_comic_follow_text, CountFormatUtil.formatCountWithSign(topic!!.favCount, false)))
    }

    /**
     * Forwards follow clicks from the header view to toggleFavorite; bind attaches it each time a
     * topic is shown.
     */
    private val itemClickListener = object : OnItemClickListener {

        override fun onFavClick(targetIsFav: Boolean) {
            toggleFavorite(targetIsFav)
        }
    }
}
