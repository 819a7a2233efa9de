/*
 * Extension helpers for text fallbacks, dp, px and sp conversion, activity state and view lookup.
 * The dp and px overloads for Int and Float all end in the Float versions. When no context is
 * given they use the BaseApplication instance, and a missing density falls back to 2f. Conversions
 * to px round to the nearest pixel, while conversions to dp return the exact fraction.
 */
package com.cyvetec.library.businessbase.util

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.cyvetec.library.base.BaseApplication

/**
 * Delegates to textOrDefault with a fixed fallback, so both null and empty strings return that
 * text.
 */
fun String?.textOrNone(): String = this.textOrDefault("无")

/**
 * 为null文本给默认值
 */
fun String?.textOrDefault(defaultStr: String): String = if (!TextUtils.isEmpty(this)) this!! else defaultStr

fun Context.getDensity(): Float = resources.displayMetrics.density

fun Context.getScaledDensity(): Float = resources.displayMetrics.scaledDensity

/**
 * 判断context是否已经finish
 */
fun Context?.isActivityFinishing(): Boolean {
    return when {
        this == null -> true
        // Only an Activity can report finishing, so any other context, such as the application,
        // counts as not finished, and null counts as finished.
        this is Activity -> isFinishing
        else -> false
    }
}

fun Int.dpToPx(): Int = dpToPx(this, BaseApplication.getInstance())

fun Float.dpToPx(): Int = dpToPx(this, BaseApplication.getInstance())

fun dpToPx(dip: Int, context: Context? = BaseApplication.getInstance()): Int = dpToPx(dip.toFloat(), context)

fun dpToPx(dip: Float, context: Context? = BaseApplication.getInstance()): Int {
    // Any null in the chain gives density 2f, and adding 0.5f before truncating rounds to the
    // nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
    val density = context?.resources?.displayMetrics?.density ?: 2f
    return (dip * density + 0.5f).toInt()
}

fun Int.pxToDp(): Float = pxToDp(this, BaseApplication.getInstance())

fun Float.pxToDp(): Float = pxToDp(this, BaseApplication.getInstance())

fun pxToDp(pxValue: Int, context: Context?): Float = pxToDp(pxValue.toFloat(), context)

fun pxToDp(pxValue: Float, context: Context?): Float {
    val density = context?.resources?.displayMetrics?.density ?: 2f
    // There is no rounding here: 5 px at density 2 gives 2.5 dp.
    return pxValue / density
}

/**
 * Needs a non-null context and has no fallback density.
 */
fun dpToPx(context: Context, value: Int): Int = (context.getDensity() * value + 0.5).toInt()

/**
 * scaledDensity includes the user's font scale, so text sizes follow that setting.
 */
fun spToPx(context: Context, value: Int): Int = (context.getScaledDensity() * value + 0.5).toInt()

/**
 *  获取屏幕高度
 * */
val Activity?.screenHeight: Int
    get() {
        // A null activity gives 0.
        return this?.resources?.displayMetrics?.heightPixels ?: 0
    }

/**
 *  获取根布局
 * */
val Activity.activityRoot: View
    get() {
        // Returns the first child of the content frame, which holds the layout given to
        // setContentView.
        val decorView = findViewById<View>(android.R.id.content) as ViewGroup
        return decorView.getChildAt(0)
    }

/**
 * 判断集合是否为空
 */
fun <T> Collection<T>?.isCollectionEmpty(): Boolean {
    // Null counts as empty.
    return this?.isEmpty() ?: true
}

/**
 * 日志中使用的[toString]，防止对象为null的情况
 */
fun Any?.toSafeString(): String = this?.toString() ?: "null"

/**
 * 将View的初始化替换为延时初始化
 */
fun <T: View> Activity.bind(@IdRes id: Int): Lazy<T> {
    // findViewById runs on first access and the result is cached, so the property must not be read
    // before the layout is set.
    return lazy {
        findViewById<T>(id)
    }
}
