/*
 * A toast view that inflates the reward-split layout and, once faded out, removes itself from its
 * parent. startFadeOut builds one AnimatorSet on first use, animates alpha to zero and detaches
 * the view when the animation ends. The view has no members for finding child views or reading
 * attributes, so those overrides are empty.
 */
package com.cyvetec.comic.business.reward.divide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.ui.view.BaseFrameLayout

/**
 *
 * 功能描述：打赏分成提示，渐隐结束后从父布局中移除
 */
class RewardDivideToastView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseFrameLayout(context, attrs, defStyleAttr) {
    // Starts the fade-out whenever it is run.
    private val hideRunnable = Runnable { startFadeOut() }
    private var animatorSet: AnimatorSet? = null
    private var message: String = ""

    override fun layoutId(): Int {
        return R.layout.layer_reward_divide_toast
    }

    override fun findViews() {
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }

    // Checks for null first, so calling this after the view has already left its parent does
    // nothing.
    private fun removeFromParent() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
    }

    private fun startFadeOut() {
        // Builds the animator set only once. Later calls restart the same set, so the end listener
        // is never added twice.
        if (animatorSet == null) {
            animatorSet = AnimatorSet()
            // Fades alpha from 1.0 to 0.0 over 200 ms.
            val objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f).setDuration(200)
            animatorSet?.play(objectAnimator)

            animatorSet?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // The view leaves the hierarchy only after the fade finishes, not when the
                    // fade starts.
                    removeFromParent()
                }
            })
        }
        animatorSet?.start()
    }

    companion object {
        private const val TAG = "RewardDivideToastView"
    }

}
