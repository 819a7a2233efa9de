/*
 * Builds the lower half of a comment input: a media bar of add buttons (image, meme, audio, @,
 * sync-to-social) above a bottom container that hosts audio, bubble-board and meme panels. Each
 * show method makes the bottom container visible and hides the other panels first. Hide methods
 * reverse this and clear the matching button's selected state. Taps on @ and the sync switch are
 * forwarded to an ICommonBottomSelect set through setSelectInterface. Audio and meme panels are
 * resized after layout so they fill the container when they come out too short.
 */
package com.cyvetec.library.comment.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.comment.R
import com.cyvetec.library.ui.manager.ViewAnimStream
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * CommentEmitterBottomView
 * 底部自定义的view
 */
class CommentEmitterBottomView(context: Context) : FrameLayout(context), View.OnClickListener {

    /**
     * Receives @ taps and sync-switch changes. Being lateinit, reading it before
     * setSelectInterface throws, so it must be set before the user can tap @ or the sync switch.
     */
    lateinit var commonBottomSelectInterface: ICommonBottomSelect

    @BindView(4035)
    lateinit var audio_container: FrameLayout

    @BindView(4036)
    lateinit var bubble_container: FrameLayout

    @BindView(4037)
    lateinit var bottomContainer: FrameLayout

    /**
     * Null until addBubbleBoardView runs. While null, showBubbleContainer has nothing to reveal
     * and isAnyContainerVisible skips its check.
     */
    var mBubbleBoardView: View? = null
    @BindView(4419)
    lateinit var memeView: FrameLayout

    @BindView(4351)
    lateinit var ll_mediaAddViewLayout: LinearLayout

    @BindView(4281)
    lateinit var iv_imageAddView: ImageView

    @BindView(4284)
    lateinit var iv_memeAddView: ImageView

    @BindView(4273)
    lateinit var iv_audioAddView: ImageView

    @BindView(4272)
    lateinit var iv_at: ImageView

    @BindView(4639)
    lateinit var switcher_sync_to_social: TextView
    /**
     * When false, showMediaBar returns at once; hideMediaBar ignores this flag.
     */
    var mEnableSelectBar = true
    /**
     * 45dp converted to pixels once, at construction; this is the full height the media bar
     * animates to and from.
     */
    private val mediaBarHeight = UIUtil.dp2px(45f)
    interface ICommonBottomSelect {
        fun onAtClicked()
        fun onSyncToSocialChanged(syncToSocial: Boolean)
        // Consulted only when the switch is about to turn on; false there blocks the change and
        // shows a toast.
        fun canSyncToSocial():Boolean
    }

    init {
        // Inflating must come before binding so the bound ids exist in this view, and initView
        // needs the bound fields.
        inflate(context, R.layout.comment_emitter_bottom_view, this)
        ButterKnife.bind(this)
        initView()
    }

    fun setSelectInterface(commonBottomSelectInterface: ICommonBottomSelect){
        this.commonBottomSelectInterface = commonBottomSelectInterface
    }

    /**
     * Also hides every panel and clears the audio and meme selection, so a later
     * showBottomContainer reveals an empty container.
     */
    fun hideBottomContainer() {
        bottomContainer.visibility = View.GONE
        hideAudioContainer()
        hideBubbleContainer()
        hideMemeContainer()
    }

    fun showBottomContainer() {
        bottomContainer.visibility = View.VISIBLE
    }

    /**
     * Zero until the container has been laid out; the height-adjust helpers compare panel heights
     * against it.
     */
    fun getContaintViewHeight(): Int {
        return bottomContainer.height
    }

    fun hideMediaBar(animate: Boolean) {
        if (animate) {
            // Animates height from mediaBarHeight to 0 and alpha from 0.8 to 0 over 250 ms; GONE
            // is set only when the animation ends, so the bar stays in layout while it shrinks.
            ViewAnimStream.Companion.create().interpolator(ViewAnimStream.Interpolator.Companion.defaultInterpolator()).duration(250).onAnimationEnd {
                ll_mediaAddViewLayout.visibility = View.GONE
            }.animHeight(ll_mediaAddViewLayout).intValues(intArrayOf(mediaBarHeight, 0)).animAlpha(ll_mediaAddViewLayout).floatValues(floatArrayOf(0.8f, 0f)).start()
        } else {
            ll_mediaAddViewLayout.visibility = GONE
        }
    }

    fun showMediaBar(animate: Boolean) {
        //媒体添加栏被禁用时不显示
        if(!mEnableSelectBar) return
        if (animate) {
            ViewAnimStream.Companion.create().duration(250).interpolator(ViewAnimStream.Interpolator.Companion.defaultInterpolator()).onAnimationStart {
                ll_mediaAddViewLayout.visibility = View.VISIBLE
            }.animHeight(ll_mediaAddViewLayout).intValues(intArrayOf(0, mediaBarHeight)).animAlpha(ll_mediaAddViewLayout).floatValues(floatArrayOf(0f, 1f)).start()
        } else {
            // Height and alpha are set directly because an animated hide drives them toward 0;
            // reusing whatever values are left could show a flat or transparent bar.
            val layoutParams = ll_mediaAddViewLayout.layoutParams
            layoutParams.height = mediaBarHeight
            ll_mediaAddViewLayout.alpha = 1f
            ll_mediaAddViewLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Each call adds another child to bubble_container, and the field keeps only the latest one.
     * The height is set after addView, when the view has layout params.
     */
    fun addBubbleBoardView(mBubbleBoardView: View) {
        this.mBubbleBoardView = mBubbleBoardView
        bubble_container.addView(mBubbleBoardView)
        mBubbleBoardView.layoutParams.height = LayoutParams.MATCH_PARENT
    }

    private fun initView() {
        // Starts with every panel and the bottom container hidden. Image, meme and audio buttons
        // get this listener, but onClick only tracks their taps.
        hideBubbleContainer()
        hideAudioContainer()
        hideMemeContainer()
        hideBottomContainer()
        iv_imageAddView.setOnClickListener(this)
        iv_memeAddView.setOnClickListener(this)
        iv_audioAddView.setOnClickListener(this)
        iv_at.setOnClickListener(this)
        switcher_sync_to_social.setOnClickListener(this)
    }
    private fun toggleSyncToSocial(){
        commonBottomSelectInterface?.let {
            // Example: the switch is off and canSyncToSocial returns false, so a toast formatted
            // with 3 is shown and the switch stays off. When the switch is already on, it always
            // turns off.
            if(!it.canSyncToSocial()
                && !switcher_sync_to_social.isSelected){
                val message = UIUtil.getString(R.string.comment_sync_to_post_text_min_limit, arrayOf(3))
                UIUtil.showToast(message)
                return
            }
        }
        switcher_sync_to_social.isSelected = !switcher_sync_to_social.isSelected
        commonBottomSelectInterface?.onSyncToSocialChanged(switcher_sync_to_social.isSelected)
    }
    fun showAudioContainer() {
        bottomContainer.visibility = View.VISIBLE
        iv_audioAddView.isSelected = true
        hideBubbleContainer()
        hideMemeContainer()
        onBottomBarShown()
        audio_container.visibility = View.VISIBLE
        // Posted so the check runs after layout, when the panel and container heights are
        // measured.
        audio_container.post { adjustAudioContainerHeight(this) }
    }

    fun showBubbleContainer() {
        bottomContainer.visibility = View.VISIBLE
        hideAudioContainer()
        hideMemeContainer()
        onBottomBarShown()
        mBubbleBoardView?.visibility = View.VISIBLE
    }

    fun hideAudioContainer() {
        audio_container.visibility = View.GONE
        iv_audioAddView.isSelected = false
    }

    fun hideBubbleContainer() {
        bubble_container.visibility = View.GONE
    }

    fun hideMemeContainer() {
        memeView.visibility = View.GONE
        iv_memeAddView.isSelected = false
    }

    fun showMemeContainer() {
        bottomContainer.visibility = View.VISIBLE
        hideAudioContainer()
        hideBubbleContainer()
        onBottomBarShown()
        memeView.visibility = View.VISIBLE
        memeView.post { adjustMemeContainerHeight(this) }
        iv_memeAddView.isSelected = true
    }

    /**
     * Empty hook, called by every show method before the panel becomes visible.
     */
    fun onBottomBarShown() {

    }

    fun onBottomBarHidden() {

    }

    /**
     * Unlike hideBottomContainer, this leaves the bottom container's own visibility as it is.
     */
    fun resetContainers() {
        hideAudioContainer()
        hideBubbleContainer()
        hideMemeContainer()
    }

    override fun onClick(v: View?) {
        // The tracking calls run for every tap, including buttons with no other handling here.
        TrackAspect.updateLastVisibleTrackContext(v)
        if (v === iv_at) {
            commonBottomSelectInterface?.onAtClicked()
        }
        if(v === switcher_sync_to_social){
            toggleSyncToSocial()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    fun setSyncToSocialVisible(visible:Boolean){
        switcher_sync_to_social.visibility = if(visible) View.VISIBLE else View.GONE;
    }

    fun setMemeAddVisible(visible: Boolean) {
        iv_memeAddView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setImageAddVisible(visible: Boolean) {
        iv_imageAddView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setAudioAddVisible(visible: Boolean) {
        iv_audioAddView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setAtVisible(visible: Boolean) {
        iv_at.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 所有扩展Container都是隐藏的
     */
    fun isContainerHidden(): Boolean {
        // INVISIBLE does not count as hidden; only GONE on the container, or on all three panels,
        // returns true.
        return (bottomContainer.visibility == View.GONE ||
                (audio_container.visibility == View.GONE
                        && bubble_container.visibility == View.GONE
                        && memeView.visibility == View.GONE))
    }

    /**
     * 任意扩展Container有一个显示
     */
    fun isAnyContainerVisible(): Boolean {
        // Only VISIBLE counts. The board view is checked on its own because showBubbleContainer
        // makes it visible without changing bubble_container.
        if (bottomContainer.visibility == View.VISIBLE) {
            if (audio_container.visibility == View.VISIBLE) {
                return true
            }
            if (bubble_container.visibility == View.VISIBLE) {
                return true
            }
            if (mBubbleBoardView != null && mBubbleBoardView?.visibility == View.VISIBLE) {
                return true
            }
            if (memeView.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * The helpers take the view explicitly because they run from post callbacks.
     */
    companion object {

        private fun adjustAudioContainerHeight(bottomView: CommentEmitterBottomView) {
            // Example: the container is 600 px and the audio panel 250 px; 250 < 300, so the panel
            // is set to 600 and relaid. A 400 px panel is left as is.
            if (bottomView.audio_container.height < bottomView.getContaintViewHeight() / 2) {
                bottomView.audio_container.layoutParams.height = bottomView.getContaintViewHeight()
                bottomView.audio_container.requestLayout()
            }
        }

        private fun adjustMemeContainerHeight(bottomView: CommentEmitterBottomView) {
            if (bottomView.memeView.height < bottomView.getContaintViewHeight() / 2) {
                bottomView.memeView.layoutParams.height = bottomView.getContaintViewHeight()
                bottomView.memeView.requestLayout()
            }
        }
    }


}
