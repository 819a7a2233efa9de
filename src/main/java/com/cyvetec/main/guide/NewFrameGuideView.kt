/*
 * Displays a full-screen onboarding layer that fades in, plays three Lottie parts, and fades out
 * when dismissed. During init, the three compositions load synchronously from assets, each Lottie
 * view gets its image folder and animation, and the skip and guide_i_know buttons share one click
 * listener. findViews hides guide_i_know and starts a fade-in that begins after 1000 ms and lasts
 * 300 ms. At 2000 ms it calls a() on each Lottie view. When part 3's listener sees its animation
 * end, guide_i_know becomes visible, and a click on either button fades the layer out before
 * calling onDismiss.
 */
package com.cyvetec.main.guide

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.BaseFrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NewFrameGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseFrameLayout(context, attrs, defStyle) {

    private var part1Composition: LottieComposition? = null
    private var part2Composition: LottieComposition? = null
    private var part3Composition: LottieComposition? = null
    private var dismissListener: OnLayerDismissListener? = null

    /**
     * Shared by guide_skip and guide_i_know, so both end the guide the same way: a fade-out whose
     * end triggers the dismiss listener.
     */
    private val clickListener = View.OnClickListener {
        fadeAnimation(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    init {
        loadCompositions()
        setupAnimations()
        bindClicks()
    }

    override fun layoutId(): Int {
        return R.layout.guide_new_frame
    }

    override fun findViews() {
        setBackgroundColor(UIUtil.getColor(R.color.color_B3000000))
        // Top padding equal to the status bar height keeps the content below the status bar, while
        // the background still covers the whole view.
        UIUtil.setPaddingTop(this, ScreenUtils.getStatusBarHeight(context))
        findViewById<View>(R.id.guide_i_know).visibility = View.GONE
        //执行淡入动画
        fadeAnimation(true)
        // The 2000 ms delay falls after the fade-in, which ends at 1000 + 300 = 1300 ms.
        postDelayed({
            findViewById<LottieAnimationView>(R.id.guide_lottie_animation_1).a()
            findViewById<LottieAnimationView>(R.id.guide_lottie_animation_2).a()
            findViewById<LottieAnimationView>(R.id.guide_lottie_animation_3).a()
        }, 2000L)
    }

    companion object

    private fun fadeAnimation(visible: Boolean) {
        // The starting alpha is set immediately, so a fade-in begins fully transparent and a
        // fade-out begins fully opaque, whatever alpha an earlier fade left behind.
        alpha = if (visible) 0f else 1f
        val startDelay = if (visible) 1000L else 0L
        postDelayed({
            val end = if (visible) 1f else 0f
            animate().alpha(end).setDuration(300L).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {

                }

                // Only a fade-out reports dismissal; the end of a fade-in is ignored.
                override fun onAnimationEnd(p0: Animator?) {
                    if (!visible) {
                        dismissListener?.onDismiss()
                    }
                }

                override fun onAnimationCancel(p0: Animator?) {

                }

                override fun onAnimationStart(p0: Animator?) {

                }
            }).start()
        }, startDelay)
    }

    fun setOnLayerDismissListener(listener: OnLayerDismissListener) {
        this.dismissListener = listener
    }

    private fun loadCompositions() {
        // fromFileSync reads and parses each asset on the calling thread, here during
        // construction.
        part1Composition = LottieComposition.Factory.fromFileSync(context, "anim/new_frame/part1/data.json")
        part2Composition = LottieComposition.Factory.fromFileSync(context, "anim/new_frame/part2/data.json")
        part3Composition = LottieComposition.Factory.fromFileSync(context, "anim/new_frame/part3/data.json")
    }

    private fun setupAnimations() {
        setupPart1()
        setupPart2()
        setupPart3()
    }

    private fun setupPart1() {
        // Points Lottie at this part's images folder so that bitmap layers in its JSON resolve
        // from there.
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_1).imageAssetsFolder = "anim/new_frame/part1/images"
        part1Composition?.let { findViewById<LottieAnimationView>(R.id.guide_lottie_animation_1).composition = it }
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_1).setAnimation("anim/new_frame/part1/data.json")
    }

    private fun setupPart2() {
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_2).imageAssetsFolder = "anim/new_frame/part2/images"
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_2).setAnimation("anim/new_frame/part2/data.json")
        part2Composition?.let { findViewById<LottieAnimationView>(R.id.guide_lottie_animation_2).composition = it }
    }

    private fun setupPart3() {
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_3).imageAssetsFolder = "anim/new_frame/part3/images"
        part3Composition?.let { findViewById<LottieAnimationView>(R.id.guide_lottie_animation_3).composition = it }
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_3).setAnimation("anim/new_frame/part3/data.json")
        // Listener passed to a(): its onAnimationEnd reveals guide_i_know, which findViews hid, so
        // that button appears only after part 3 finishes.
        findViewById<LottieAnimationView>(R.id.guide_lottie_animation_3).a(CallbackUtil.wrap(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {
            }

            override fun onAnimationEnd(p0: Animator?) {
                findViewById<View>(R.id.guide_i_know).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }

        }, context))
    }

    private fun bindClicks() {
        findViewById<KKTextView>(R.id.guide_skip).setOnClickListener(clickListener)
        findViewById<View>(R.id.guide_i_know).setOnClickListener(clickListener)
        // Returning true consumes every touch that no child takes, so the layer blocks the screen
        // beneath it.
        setOnTouchListener { _, _ -> true }
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }
}
