package com.cyvetec.library.collector.exposure

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * RecyclerView 的区块曝光：区块 View 在列表中可见过半时为可见，滚动停止、布局变化或
 * calculateImpItems 时重新计算并通知监听者
 */
class RecyclerViewExposureHandler(private val recyclerView: RecyclerView) {

    private val listeners = CopyOnWriteArrayList<ExposureListener>()
    /** 模块与独立区块，按位置 */
    private val sections = LinkedHashMap<Int, Section>()
    /** 模块内的子区块：模块位置 -> (子位置 -> 区块) */
    private val children = LinkedHashMap<Int, LinkedHashMap<Int, Section>>()
    private val rect = Rect()
    private val parentRect = Rect()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                calculateImpItems()
            }
        }
    }

    private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> calculateImpItems() }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnLayoutChangeListener(layoutListener)
    }

    fun addListener(listener: ExposureListener) {
        listeners.addIfAbsent(listener)
    }

    fun register(section: Section) {
        sections[section.position] = section
    }

    /** 模块 modulePos 中的子区块 */
    fun register(section: Section, modulePos: Int) {
        section.modulePosition = modulePos
        children.getOrPut(modulePos) { LinkedHashMap() }[section.position] = section
    }

    /** isModule 为 true 时作为模块 sectionPos 注册 */
    fun register(section: Section, isModule: Boolean, sectionPos: Int) {
        if (isModule) {
            sections[sectionPos] = section
        } else {
            register(section, sectionPos)
        }
    }

    /** 模块 sectionPos（适配器位置 adapterPos 的行）中的子区块 */
    fun register(section: Section, sectionPos: Int, adapterPos: Int) {
        register(section, sectionPos)
    }

    /**
     * 计算各区块当前是否可见，并通知变化
     */
    fun calculateImpItems() {
        for (section in sections.values) {
            update(section)
        }
        for (group in children.values) {
            for (section in group.values) {
                update(section)
            }
        }
    }

    /**
     * 把所有区块当作不可见，下一次计算时重新曝光
     */
    fun resetState() {
        forEachSection { section ->
            if (section.visible) {
                section.visible = false
                listeners.forEach { it.onInVisible(section) }
            }
        }
    }

    /**
     * 页面状态变化：STATE_RESUME 时重新计算，其它状态时所有区块离开
     */
    fun dispatchState(state: Int) {
        if (state == STATE_RESUME) calculateImpItems() else resetState()
    }

    fun clearSection() {
        resetState()
        sections.clear()
        children.clear()
    }

    fun onDestroy() {
        clearSection()
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnLayoutChangeListener(layoutListener)
    }

    private inline fun forEachSection(action: (Section) -> Unit) {
        sections.values.forEach(action)
        children.values.forEach { group -> group.values.forEach(action) }
    }

    private fun update(section: Section) {
        val nowVisible = isVisible(section.view)
        if (nowVisible && !section.visible) {
            section.visible = true
            val wasVisible = section.visibleTimes > 0
            section.visibleTimes++
            listeners.forEach { it.onVisible(wasVisible, section) }
        } else if (!nowVisible && section.visible) {
            section.visible = false
            listeners.forEach { it.onInVisible(section) }
        }
    }

    private fun isVisible(view: View?): Boolean {
        view ?: return false
        if (!view.isShown || !view.isAttachedToWindow || view.height <= 0 || view.width <= 0) {
            return false
        }
        if (!view.getGlobalVisibleRect(rect) || !recyclerView.getGlobalVisibleRect(parentRect)) {
            return false
        }
        if (!rect.intersect(parentRect)) {
            return false
        }
        return rect.width().toLong() * rect.height() * 2 >= view.width.toLong() * view.height
    }

    companion object {
        /** 页面回到前台 */
        const val STATE_RESUME = 4
    }
}
