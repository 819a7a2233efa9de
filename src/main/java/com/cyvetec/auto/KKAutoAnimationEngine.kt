/*
 * Plays a linked chain of scroll animations on a target view. Each model animates from 0 to to -
 * from over its duration with an ease-in-out curve and passes every value to scrollToOffset. When
 * one ends, its next model starts unless stopped; otherwise every listener gets onFinished, or
 * onStopped if stopAnimation ran. stopAnimation sets the flag before cancelling, because a
 * cancelled ValueAnimator still calls onAnimationEnd, which then reports the stop.
 */
package com.cyvetec.auto

import android.animation.Animator
import android.animation.ValueAnimator
import com.cyvetec.auto.animation.EaseInOutQuadInterpolator
import com.cyvetec.auto.animation.KKAutoReadAnimationModel
import com.cyvetec.auto.view.KKIAutoScrollView
import com.cyvetec.library.base.utils.LogUtils

internal class KKAutoAnimationEngine(private val target: KKIAutoScrollView) {
    private val listeners = mutableSetOf<KKAutoListener>()
    private var animator: ValueAnimator? = null

    private var stopped = true// 是否停止
    private var animating = false // 是否正在播放动画

    val isAnimating: Boolean
        get() = animating

    fun startAnimation(aniModel: KKAutoReadAnimationModel) {
        animating = true
        stopped = false

        LogUtils.debug("Infinite_Auto_Read", " KKAutoReadAnimationModel $aniModel")

        // Values are relative to the segment start: from 100 to 400 animates 0 to 300.
        val animator = ValueAnimator.ofInt(0, aniModel.to - aniModel.from)
        animator.duration = aniModel.duration.toLong()
        animator.interpolator = EaseInOutQuadInterpolator()
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            target.scrollToOffset(0, value)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 当前动画结束后，若有 next 且未停止，则继续执行下一个
                val next = aniModel.next

                if (next != null && !stopped) {
                    startAnimation(next)
                } else {
                    animating = false
                    if (!stopped) {
                        for (listener in listeners) {
                            listener.onFinished()
                        }
                    } else {
                        for (listener in listeners) {
                            listener.onStopped()
                        }
                    }
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        animator.start()
        this.animator = animator
    }

    fun stopAnimation() {
        stopped = true
        // Only a running animator is cancelled; otherwise no end callback fires and listeners hear
        // nothing.
        animator?.takeIf {
            it.isRunning
        }?.cancel()
    }

    fun addListener(listener: KKAutoListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Returns the engine's own set rather than a copy.
     */
    fun getListeners(): Set<KKAutoListener> {
        return listeners
    }
}
