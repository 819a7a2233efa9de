/*
 * Drives the previous and next buttons shown at the bottom of a comic in the infinite reader. bind
 * styles each button by whether the comic detail has a previous or next comic. When there is no
 * next comic, the next button can be widened at the expense of the previous one and highlighted.
 * That widening plays once as an 800 ms animation, triggered by scroll events while the holder is
 * attached. A flag on the data provider records that it has played, so later binds restore the
 * expanded state instead of replaying it, and clicks post a previous or next action event carrying
 * tracking data.
 */
package com.cyvetec.comic.infinitecomic.view.holder

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import butterknife.BindView

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController
import com.cyvetec.comic.infinitecomic.event.ActionEvent
import com.cyvetec.comic.infinitecomic.event.DataChangedEvent
import com.cyvetec.comic.infinitecomic.model.TrackString
import com.cyvetec.comic.infinitecomic.model.ViewItemData
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ClickButtonModel
import com.cyvetec.comic.ui.adapter.detail.ComicDetailBottomHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.utils.BaseClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 漫画底部切换view
 */
class InfiniteSwitchComicHolder2(itemView: View, adapterController: IInfiniteAdapterController) :
    BaseSwitchHolder(itemView, adapterController), View.OnClickListener {
    @BindView(R.id.comic_pre)
    lateinit var comicPre: View

    @BindView(R.id.comic_next)
    lateinit var comicNext: View

    @BindView(R.id.comic_pre_text)
    lateinit var comicPreText: TextView

    @BindView(R.id.comic_pre_remind_label)
    lateinit var comicPreRemindLabel: KKSimpleDraweeView

    @BindView(R.id.comic_next_text)
    lateinit var comicNextText: TextView

    @BindView(R.id.comic_next_remind_label)
    lateinit var comicNextRemindLabel: KKSimpleDraweeView

    /**
     * The entry animation, kept so that bind can avoid overwriting button widths while it is still
     * running.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * True between attach and detach; scroll events are ignored while it is false.
     */
    private var isShown = false

    /**
     * Both buttons start at the same width; only the previous button gets its listener here, while
     * the next button's listener is set in bind or highlightSelected.
     */
    init {
        comicPre.setOnClickListener(this)
        val width = itemWidth
        comicNext.layoutParams.width = width
        comicNext.requestLayout()
        comicPre.layoutParams.width = width
        comicPre.requestLayout()
    }

    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        val position = adapterPosition
        // A negative adapter position means the holder is not bound to an item, so the click is
        // only tracked and no switch event is sent.
        if (position < 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            TrackAspect.trackViewClick(v);return
        }
        val id = v.id
        if (id == R.id.comic_pre) {
            sendComicSwitchEvent(v, position, true)
        } else if (id == R.id.comic_next) {
            sendComicSwitchEvent(v, position, false)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    override fun bind(data: ViewItemData<*>?) {
        if (adapterPosition < 0 || data == null) {
            return
        }
        val infiniteController = controller.dataProvider
        val comicDetailResponse = infiniteController.getComicDetail(data.itemId)
        // A button whose neighbouring comic is missing gets the half-transparent variant of the
        // same background color, with 4 dp corners.
        if (!ComicUtil.hasNoPreviousComic(comicDetailResponse)) {
            UIUtil.setRoundBackground(comicPre, UIUtil.getColor(R.color.color_F7F9FA), dpToPx(4))
        } else {
            UIUtil.setRoundBackground(comicPre, UIUtil.getColor(R.color.color_F7F9FA_50), dpToPx(4))
        }
        if (!ComicUtil.hasNoNextComic(comicDetailResponse)) {
            UIUtil.setRoundBackground(comicNext, UIUtil.getColor(R.color.color_F7F9FA), dpToPx(4))
        } else {
            UIUtil.setRoundBackground(comicNext, UIUtil.getColor(R.color.color_F7F9FA_50), dpToPx(4))
        }
        comicPreText.alpha = if (!ComicUtil.hasNoPreviousComic(comicDetailResponse)) 1.0f else 0.2f
        // With no next comic and the animation already played for this data provider, the holder
        // goes straight to the expanded, highlighted state; widths are set only when no animation
        // is running, so a running animation keeps driving them.
        if (ComicUtil.hasNoNextComic(comicDetailResponse) && infiniteController.isSwitchAnimShown()) {
            UIUtil.setCompoundDrawable(comicNextText, null, 2)
            highlightSelected()
            if (animatorSet != null) {
                if (!animatorSet!!.isRunning) {
                    applyAnimatedWidths(itemWidth, extraHeight, 1f)
                }
            } else {
                applyAnimatedWidths(itemWidth, extraHeight, 1f)
            }
        } else {
            // Otherwise both buttons return to equal widths and the next button to its normal
            // look, undoing any expanded state this holder may still carry from an earlier bind.
            val width = itemWidth
            comicNext.layoutParams.width = width
            comicNext.requestLayout()
            comicPre.layoutParams.width = width
            comicPre.requestLayout()
            comicNextText.alpha = if (!ComicUtil.hasNoNextComic(comicDetailResponse)) 1.0f else 0.2f
            // The label switches between two fixed strings depending on whether a next comic
            // exists.
            comicNextText.text =
                if (!ComicUtil.hasNoNextComic(comicDetailResponse)) "下一篇" else "看完啦"
            comicNextText.setTextColor(UIUtil.getColor(R.color.color_555555))
            if (ComicUtil.hasNoNextComic(comicDetailResponse)) {
                UIUtil.setCompoundDrawable(comicNextText, null, 2)
            } else {
                UIUtil.setCompoundDrawable(
                    comicNextText,
                    UIUtil.getDrawable(R.drawable.ic_collection_next_normal_a),
                    2
                )
            }
            if (comicNextText.layoutParams is ViewGroup.MarginLayoutParams) {
                (comicNextText.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = 0
                (comicNextText.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
            }
            // The listener is set even when there is no next comic; sendComicSwitchEvent then
            // ignores the click.
            comicNext.setOnClickListener(this)
        }
        // Remind labels are set only when the detail and its remind label are both present.
        comicDetailResponse?.comicRemindLabel?.let {
            ComicDetailBottomHelper.setBottomImage(
                comicPreRemindLabel,
                it.previousComicRemindLabel
            )
            ComicDetailBottomHelper.setBottomCover(
                comicNextRemindLabel,
                it.nextComicRemindLabel
            )
        }
    }

    private fun sendComicSwitchEvent(v: View, position: Int, isPre: Boolean) {
        // A next request with no next comic returns before anything is posted, while a previous
        // request is always posted, even when hasNoPreviousComic holds.
        if (!isPre && ComicUtil.hasNoNextComic(getComicDetailResponse())) return

        // 事件埋点
        val trackString = TrackString.create()
            .putClass(
                ClickButtonModel::class.java,
                if (isPre) "上一篇_漫画底部（全屏）" else "下一篇_漫画底部（全屏）"
            )
            .put(TrackString.TOPIC_ID_KEY, "${controller.dataProvider.getTopicId()}")

        // isEnabled chooses between the plain previous and next actions and the ad variants; in
        // the ad case, next is posted as PREPARE_NEXT_COMIC_WITH_AD.
        if (BuildConfigServiceUtil.isEnabled()) {
            ActionEvent(
                if (isPre) ActionEvent.Action.PREV_COMIC
                else ActionEvent.Action.NEXT_COMIC,
                context,
                trackString
            ).post()
        } else {
            ActionEvent(
                if (isPre) ActionEvent.Action.PREV_COMIC_WITH_AD
                else ActionEvent.Action.PREPARE_NEXT_COMIC_WITH_AD,
                context,
                trackString
            ).post()
        }
    }

    /**
     * Runs on the main thread; only SCROLL_INFO events count, and only while attached, with no
     * next comic and the animation not yet played.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollChange(event: DataChangedEvent?) {
        if (event == null) {
            return
        }
        val eType = event.type
        if (eType == DataChangedEvent.Type.SCROLL_INFO) {
            if (!isShown) {
                return
            }
            // 有下一话时不展示进入动画
            if (!ComicUtil.hasNoNextComic(controller.dataProvider.getComicDetail(itemData.itemId))) {
                return
            }

            // 如果已经显示了完成按钮，不再重复显示
            if (controller.dataProvider.isSwitchAnimShown()) {
                return
            }

            // 展示进入动画
            playEntryAnimation()
        }
    }

    private fun playEntryAnimation() {
        val contentView = comicNext
        val location = UIUtil.getLocationOnScreen(contentView)
        val screenDangerousAreaY = BaseClient.getScreenHeight() * 2 / 3 //屏幕危险区域高度
        // margin is the distance from the next button's bottom edge down to the line at two thirds
        // of the screen height, so the animation plays only when that edge lies above the line and
        // below the screen top: on a 1800 px screen the line is at 1200, and a button at y 900
        // with height 120 gives 180.
        val margin = screenDangerousAreaY - location[1] - contentView.height
        if (margin in 0..screenDangerousAreaY - 1) {
            // The flag is set before the animation starts, so later scroll events and binds
            // already treat it as played.
            controller.dataProvider.setSwitchAnimShown(true)

            val alphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0.5f, 1.0f).apply {

                // The animated alpha value, from 0.5 to 1, doubles as the width fraction passed
                // on.
                addUpdateListener { animation: ValueAnimator ->
                    val animatedFraction = animation.animatedValue as Float
                    applyAnimatedWidths(itemWidth, extraHeight, animatedFraction)
                }

                interpolator =
                    DecelerateInterpolator(1.5f) // interpolator
            }

            animatorSet = AnimatorSet().apply {
                // The set's 800 ms duration also applies to the alpha animation it plays.
                duration = 800 // 动效时间 ms
                playTogether(alphaAnim)
                interpolator = DecelerateInterpolator(1.5f)

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    // The highlighted look is applied as soon as the widening begins.
                    override fun onAnimationStart(animation: Animator) {
                        highlightSelected()
                    }
                })
            }

            animatorSet?.start()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        isShown = true
    }

    override fun onViewDetached() {
        super.onViewDetached()
        isShown = false
    }

    private fun applyAnimatedWidths(width: Int, extraH: Int, fraction: Float) {
        val lpNext = comicNext.layoutParams
        // extra grows linearly from 0 at fraction 0.5 to extraH at fraction 1, and next gains what
        // previous loses, so their combined width stays at twice the item width; fraction 0.75
        // with extraH 182 gives 91.
        val extra = (extraH * (fraction - 0.5f) / 0.5f).toInt()
        lpNext.width = width + extra
        comicNext.requestLayout()

        val lpPre = comicPre.layoutParams
        lpPre.width = width - extra
        comicPre.requestLayout()
    }

    private fun highlightSelected() {
        UIUtil.setStrokeRoundBackground(
            comicNext,
            UIUtil.getColor(R.color.color_FAF6EE),
            UIUtil.getColor(R.color.color_FAF6EE),
            0,
            dpToPx(4).toFloat()
        )
        comicNextText.setTextColor(UIUtil.getColor(R.color.color_B89668))
        UIUtil.setCompoundDrawable(
            comicNextText,
            UIUtil.getDrawable(R.drawable.ic_collection_next_slected_a),
            2
        )
        comicNext.setOnClickListener(this)
    }

    companion object {
        /**
         * Half of the screen width left after 16 dp on each side and the 8 dp gap, computed once
         * when the companion is initialised: 1080 px at 3 px per dp gives (1080 − 96 − 24) / 2 =
         * 480, and extraHeight then becomes 232 × 480 / 168 − 480 = 662 − 480 = 182, with the
         * multiplication done before the division.
         */
        private val itemWidth: Int = (BaseClient.getScreenWidth()
                - 2 * dpToPx(16)
                - dpToPx(8)) / 2 // 8=item间距

        // 按232:168的比例计算下一篇按钮展开时增加的宽度
        private val extraHeight: Int = 232 * itemWidth / 168 - itemWidth

        /**
         * Readable anywhere but only assignable inside the class; create inflates it for each new
         * holder.
         */
        var LAYOUT = R.layout.item_infinite_switch_comic2
            private set

        fun create(
            parent: ViewGroup,
            adapterController: IInfiniteAdapterController
        ): BaseSwitchHolder {
            val view = ViewHolderUtils.inflate(parent, LAYOUT)
            return InfiniteSwitchComicHolder2(view, adapterController)
        }
    }
}
