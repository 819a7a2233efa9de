/*
 * Binds one comic row of the brief catalog list: title, cover, page or frame count, update time,
 * like state, read dimming, a "new" badge and a timed coupon guide. bindData must run before any
 * click or updateCouponHint, since mComic and mData are lateinit and those paths read them.
 * Asynchronous results (local read status, like response) capture the bound comic and compare it
 * to mComic by identity, so a holder recycled to another row ignores them for its views. The
 * handler feeds handleMessage, which hides the ticket guide 3000 ms after updateCouponHint shows
 * it. A tap on the like area goes to the like presenter; any other tap records tracking and posts
 * a switch-comic event.
 */
package com.cyvetec.comic.briefcatalog.holder

import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordero.asia.fareast.common.ext.formatDate
import com.dordero.asia.fareast.common.utils.CountFormatUtil
import com.cyvetec.app.animation.AnimatorUtils
import com.cyvetec.comic.briefcatalog.BriefCatalogAdapterData
import com.cyvetec.comic.briefcatalog.BriefCatalogSwitchComicEvent
import com.cyvetec.comic.rest.model.API.AppLikeResponse
import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.cyvetec.comic.ui.present.LikeActionPresenter
import com.cyvetec.comic.ui.view.BussinessViewHelper
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.ui.view.LabelImageView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.modularization.tracker.BizComicTracker
import com.cyvetec.storage.db.sqlite.model.ComicReadModel
import com.cyvetec.utils.BizPreferenceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 *
 * 简版目录漫画holder
 */
class CatalogComicVH(itemVH: View) : RecyclerView.ViewHolder(itemVH), View.OnClickListener, NoLeakHandlerInterface {
    private val likeLayout: View
    private val likeIcon: ImageView
    private val likeCountView: TextView
    private val titleView: TextView
    private val coverView: LabelImageView
    private val timeUpdateView: TextView
    private val chapterMarkerView: ImageView
    private val ticketGuideView: ImageView
    private val newIconView: View
    private val countView: TextView
    private val timeCountLineView: View
    /**
     * Time in milliseconds that the coupon ticket guide stays visible before the handler hides it.
     */
    private val DELAY_HIDE_MILLIS: Long = 3000
    /**
     * Message code that handleMessage treats as a request to hide the ticket guide.
     */
    private val MSG_HIDE_BUTTON = 1
    private var lastShownId: Long = -1
    /**
     * Comic of the current bind; callbacks compare it by identity to tell whether the holder has
     * since been rebound.
     */
    private lateinit var mComic: Comic
    /**
     * Row data of the current bind, read by the badge, coupon and click-tracking paths.
     */
    private lateinit var mData: BriefCatalogAdapterData
    /**
     * Delivers delayed messages to this holder's handleMessage.
     */
    private val handler: NoLeakHandler = NoLeakHandler(this)
    private val likePresenter: LikeActionPresenter = LikeActionPresenter()

    init {
        likeLayout = itemView.findViewById(R.id.comic_like_layout)
        likeIcon = itemView.findViewById(R.id.comic_like_icon)
        likeCountView = itemView.findViewById(R.id.comic_like_count)
        titleView = itemView.findViewById(R.id.vTitle)
        coverView = itemView.findViewById(R.id.vCover)
        timeUpdateView = itemView.findViewById(R.id.vTimeUpdate)
        chapterMarkerView = itemView.findViewById(R.id.vChapterMarker)
        ticketGuideView = itemView.findViewById(R.id.vTicketGuide)
        newIconView = itemView.findViewById(R.id.vNewIcon)
        countView = itemView.findViewById(R.id.vCount)
        timeCountLineView = itemView.findViewById(R.id.vTimeCountLine)
        // The whole row and the like area share one listener; onClick separates them by view id.
        itemView.setOnClickListener(this)
        likeLayout.setOnClickListener(this)
        titleView.paint.isFakeBoldText = true
    }

    override fun isValid(): Boolean {
        return true
    }

    /**
     * data.comic must be non-null, or the !! below throws. mComic is assigned before
     * updateLikeState, which reads it.
     */
    fun bindData(data: BriefCatalogAdapterData,
                 isCurReadComic: Boolean,
                 comicId: Long,
                 shownId: Long,
                 pos: Int) {
        mData = data
        lastShownId = shownId
        val comic = data.comic!!
        mComic = comic
        val utils = BussinessViewHelper()
        utils.bindTitle(comic, titleView)
        utils.bindBannerImage(comic, coverView)
        bindStoryboardInfo(comic)
        timeUpdateView.text = comic.createdAt.formatDate()
        // Reset on every bind because holders are reused; updateCouponHint may show it again
        // afterwards.
        ticketGuideView.visibility = View.INVISIBLE
        // Captured at bind time so the later read-status callback uses the same position.
        val position = adapterPosition
        updateLikeState()
        // Applies the read flag carried by the model first; the local read record below can only
        // switch the row to read, never back to unread.
        applyReadState(comic.hasRead, position)
        utils.updateCurrentComicState(comic, shownId, chapterMarkerView, coverView, true)
        // The callback can arrive after the holder was rebound to another comic, so the identity
        // check drops it in that case.
        utils.loadReadStatus(comic, coverView.context) {
            if (mComic === comic && ComicReadModel.isRead(it)) {
                applyReadState(true, position)
            }
        }
    }

    /**
     * The storyboard label is always bound first. The count is hidden when showStoryboard is false
     * or both counts are at most 0. Type 1 with imageCnt 12 shows the page-count string with 12;
     * type 0 with storyboardCnt 30 shows the frame count "30"; any other type hides it. Because &&
     * binds tighter than ||, storyboardCnt 0 with imageCnt 5 and type 0 still shows a frame count
     * of "0".
     */
    private fun bindStoryboardInfo(comic: Comic) {
        val storyboardCnt = comic.storyboardCnt
        val imageCnt = comic.imageCount
        val type = comic.comicType

        coverView.bindStoryboardLabel(false, "" + storyboardCnt, imageCnt, type)
        if (!comic.showStoryboard || storyboardCnt <= 0 && imageCnt <= 0) {
            setCountVisibility(View.INVISIBLE)
            return
        }
        when (type) {
            // comic made of pages
            1 -> {
                setCountVisibility(View.VISIBLE)
                countView.text = UIUtil.getString(R.string.comic_page_count, imageCnt)
            }
            // comic made of storyboard frames
            0 -> {
                setCountVisibility(View.VISIBLE)
                countView.text = UIUtil.getString(R.string.comic_frame_count, "" + storyboardCnt)
            }
            else -> {
                setCountVisibility(View.INVISIBLE)
            }

        }
    }

    /**
     * The count text and its separator line are toggled together, so the line never shows without
     * the count.
     */
    private fun setCountVisibility(visibility: Int) {
        countView.visibility = visibility
        timeCountLineView.visibility = visibility
    }

    private fun applyReadState(hasRead: Boolean, position: Int) {
        updateNewIcon(hasRead, position)
        applyStyle(hasRead)
    }

    /**
     * Reads mComic, so it reflects whatever like state and count the model holds at call time.
     */
    private fun updateLikeState() {
        likeCountView.text = CountFormatUtil.formatCountWithPattern(mComic.likesCount.toLong())
        likeIcon.setImageResource(
                if (mComic.isLiked)
                    R.drawable.ic_like_small_pressed
                else
                    R.drawable.ic_like_small_normal)
    }

    /**
     * Hidden when the comic is read or not flagged as new. isShowNewBlink is set on the model
     * before animating, so the blink runs once per comic object, even across rebinds.
     */
    private fun updateNewIcon(hasRead: Boolean, position: Int) {
        val comic = mData.comic ?: return
        if (hasRead || !comic.isShowNew) {
            newIconView.visibility = View.GONE
            return
        }

        newIconView.visibility = View.VISIBLE
        if (comic.isNewBlink && !comic.isShowNewBlink) {
            comic.isShowNewBlink = true
            AnimatorUtils.blink(newIconView, 2000L)
        }
    }

    private fun applyStyle(hasRead: Boolean) {
        if (hasRead) {
            applyDimmedStyle()
        } else {
            applyNormalStyle()
        }
    }

    /**
     * Both style methods set all four properties, because a reused holder must fully undo the
     * other style.
     */
    private fun applyDimmedStyle() {
        itemView.setBackgroundColor(UIUtil.getColor(R.color.color_FFF7F9FA))
        titleView.setTextColor(UIUtil.getColor(R.color.color_FFBFBFBF))
        coverView.alpha = 0.5f
        newIconView.alpha = 0.5f
    }

    private fun applyNormalStyle() {
        itemView.setBackgroundResource(R.drawable.topic_detail_list_bg)
        titleView.setTextColor(UIUtil.getColor(R.color.black))
        coverView.alpha = 1f
        newIconView.alpha = 1f
    }

    /**
     * Shows the guide only if it was never shown before, the comic is not free, cannot be viewed,
     * allows a coupon, and the caller asks for it. It then schedules the hide and stores the shown
     * flag, so later rows skip it.
     */
    fun updateCouponHint(needShow: Boolean) {
        val showed = BizPreferenceUtils.hasShownTicketGuide(itemView.context)
        val comic = mData.comic ?: return

        if (showed || comic.isFree() || comic.canView() || !comic.canUseCoupon() || !needShow) {
            ticketGuideView.visibility = View.INVISIBLE
        } else {
            ticketGuideView.visibility = View.VISIBLE
            handler.sendEmptyMessageDelayed(MSG_HIDE_BUTTON, DELAY_HIDE_MILLIS)
            BizPreferenceUtils.setTicketGuideShown(itemView.context)
        }
    }

    /**
     * When the row has no topic, the topic id falls back to 0 and the title to "无". The event
     * carries the comic id, with the title as referrer and comic.from as action.
     */
    private fun reportComicClick() {
        val comic = mData.comic ?: return
        val triggerPage = mData.triggerPage
        val comicId = comic.id
        val comicTitle = comic.title
        val topicId = mData.topicInfo?.id ?: 0L
        val topicTitle = mData.topicInfo?.title ?: "无"

        BizComicTracker.trackClickComic(triggerPage, comicId, comicTitle, topicId, topicTitle,"ComicPicture")
        BriefCatalogSwitchComicEvent.Companion.create()
                .setComicId(comic.id)
                .setReferrer(comic.title)
                .setAction(comic.from)
                .post()
    }

    /**
     * Sends the current like state to the presenter. The response updates the captured comic model
     * in every case, but the views refresh and animate only if the holder still shows that comic.
     */
    private fun onLikeClicked(view: View) {
        val comic = this.mComic
        val isLiked = comic.isLiked
        likePresenter.likeComic(isLiked, comic.id, view.context) { result: AppLikeResponse ->
            comic.isLiked = result.isLike
            comic.likesCount = result.likeCounts
            if (mComic === comic) {
                updateLikeState()
                likeIcon.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.anim_to_large))
            }
        }
    }

    /**
     * The track context is updated before either branch, and both branches end in the same click
     * tracking. A row tap first hides a visible ticket guide.
     */
    override fun onClick(view: View) {
        TrackAspect.updateLastVisibleTrackContext(view)
        if (view.id == R.id.comic_like_layout) {
            onLikeClicked(view)
        } else {
            if (ticketGuideView.visibility == View.VISIBLE) {
                ticketGuideView.visibility = View.INVISIBLE
            }

            reportComicClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        TrackAspect.trackViewClick(view)
    }

    /**
     * Null messages and codes other than MSG_HIDE_BUTTON are ignored.
     */
    override fun handleMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        if (msg.what == MSG_HIDE_BUTTON) {
            ticketGuideView.visibility = View.INVISIBLE
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            return CatalogComicVH(ViewHolderUtils
                    .inflate(parent, R.layout.list_item_brief_catalog_comic))
        }
    }
}
