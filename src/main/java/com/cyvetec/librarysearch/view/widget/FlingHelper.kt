/*
 * Converts between a fling's starting velocity and the distance it travels, using an exponential
 * deceleration model scaled by screen density and the platform scroll friction. getFlingDistance
 * and getVelocityForDistance invert each other through a shared log step, apart from the sign loss
 * and Int truncation in the velocity result.
 */
package com.cyvetec.librarysearch.view.widget

import android.content.Context
import android.view.ViewConfiguration
import kotlin.math.abs

class FlingHelper(context: Context) {
    private val physicalCoeff: Float

    init {
        physicalCoeff = context.resources.displayMetrics.density * 160.0f * METERS_PER_INCH * FRICTION
    }

    /**
     * 获取 fling 距离
     *
     * @param velocity 开始速度
     * @return fling 距离
     */
    fun getFlingDistance(velocity: Int): Double {
        val l = getFlingLog(velocity)
        // Zero velocity makes the log negative infinity, so the distance is zero; the sign of the
        // velocity is dropped.
        return Math.exp(l * (decelerationRate / (decelerationRate - 1.0))) * (scrollFriction * physicalCoeff)
    }

    private fun getFlingLog(velocity: Int): Double {
        return Math.log((INFLEXION * abs(velocity) / (scrollFriction * physicalCoeff)).toDouble())
    }

    /**
     * 获取给定距离对应的 fling 对数值
     *
     * @param distance 给定距离
     */
    private fun getDurationForDistance(distance: Double): Double {
        return (decelerationRate - 1.0) * Math.log(distance / (scrollFriction * physicalCoeff)) / decelerationRate
    }

    /**
     * 获取给定距离的速度
     *
     * @param distance 给定的距离
     */
    fun getVelocityForDistance(distance: Double): Int {
        // Undoes getFlingDistance: exponentiating the log and dividing by INFLEXION recovers the
        // absolute velocity, truncated to Int.
        return abs((Math.exp(getDurationForDistance(distance)) * scrollFriction * physicalCoeff / INFLEXION).toInt())
    }

    companion object {
        private val decelerationRate = (Math.log(0.78) / Math.log(0.9)).toFloat()
        private val scrollFriction = ViewConfiguration.getScrollFriction()

        /**
         * 转折点
         */
        private const val INFLEXION = 0.35f

        /**
         * 摩擦，不建议修改。
         */
        private const val FRICTION = 0.84f

        /**
         * 重力加速度，单位 英寸/秒²
         */
        private const val METERS_PER_INCH = 386.0878f
    }
}
