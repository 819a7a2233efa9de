package com.cyvetec.library.collector.exposure

import android.view.View
import java.lang.ref.WeakReference

/**
 * 列表中的一个曝光区块：位置、对应的 View 与曝光数据
 */
class Section private constructor(val position: Int) {

    private var viewRef: WeakReference<View>? = null

    var isTotalHolder: Boolean = false
        private set

    var exposure: Exposure? = null
        private set

    /** 所属模块的位置（子项才有），-1 为无 */
    var modulePosition: Int = -1
        internal set

    /** 曝光过的次数 */
    var visibleTimes: Int = 0
        internal set

    internal var visible = false

    val view: View?
        get() = viewRef?.get()

    fun addView(view: View?): Section {
        viewRef = view?.let { WeakReference(it) }
        return this
    }

    fun isTotalHolder(total: Boolean): Section {
        isTotalHolder = total
        return this
    }

    fun exposure(exposure: Exposure?): Section {
        this.exposure = exposure
        return this
    }

    companion object {
        @JvmStatic
        fun create(position: Int): Section = Section(position)
    }
}
