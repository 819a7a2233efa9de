/*
 * Full-screen overlay that plays the hit-charts Lottie animation once, starting when findViews
 * runs. When the animation ends, the layer fades itself out of the Activity's content view and
 * then notifies its listener. It must be built with an Activity context, because the end callback
 * casts context to Activity. dismiss restores full alpha after the fade, so the same instance can
 * be faded again later.
 */
package com.cyvetec.comic.business.contribution.interactive.layer

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieComposition
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.ui.view.BaseRelativeLayout
import kotlinx.android.synthetic.main.layout_interactive_hit_charts.view.*

class BriefHitChartsLayer : BaseRelativeLayout {
    // Told once the animation has played; if it is null the layer still fades out, but nobody is
    // told.
    private var listener : IBriefHitChartsLayerListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layoutId(): Int = R.layout.layout_interactive_hit_charts

    override fun findViews() {
        playAnimation()
    }

    override fun setAttrs(attrs: AttributeSet?) {
        // The attributes passed in are ignored; the only setting applied is centring the child
        // views.
        gravity = Gravity.CENTER
    }

    private fun playAnimation(){
        val composition = LottieComposition.Factory.a(context, "anim/hit_charts/data.json")
        hit_charts_effect.d()
        if (composition != null){
            hit_charts_effect.composition = composition
        }
        // A repeat count of 0 plays the animation once, so onAnimationEnd fires a single time per
        // play.
        hit_charts_effect.repeatCount = 0
        hit_charts_effect.setAnimation("anim/hit_charts/data.json")
        hit_charts_effect.a(CallbackUtil.wrap(object :Animator.AnimatorListener{
            override fun onAnimationEnd(animation: Animator) {
                // dismiss only starts the 300 ms fade, so the listener is called while the layer
                // is still fading and attached.
                dismiss(context as Activity)
                listener?.onHitChartsFinished()
            }
            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        } ,context))
    }

    // Fades alpha from its current value to 0 over 300 ms, then detaches the layer from the
    // content view.
    fun dismiss(activity: Activity) {
        // The content view is looked up before the fade starts, so both callbacks remove the layer
        // from the same parent.
        val decorView = activity.findViewById<View>(
                android.R.id.content) as ViewGroup
        animate().alpha(0.0f).setDuration(300).setListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        if (decorView.indexOfChild(this@BriefHitChartsLayer) > 0) {
                            decorView.removeView(this@BriefHitChartsLayer)
                        }
                        // Alpha goes back to 1 after removal so the layer is opaque again if it is
                        // re-added.
                        alpha = 1.0f
                    }

                    // A cancelled fade gets the same cleanup as a finished one, so the layer is
                    // never left half transparent.
                    override fun onAnimationCancel(animator: Animator) {
                        if (decorView.indexOfChild(this@BriefHitChartsLayer) > 0) {
                            decorView.removeView(this@BriefHitChartsLayer)
                        }
                        alpha = 1.0f
                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }
                }
        )
    }

    companion object

}
