package com.cyvetec.app.floatwindow

import android.os.Handler
import android.os.Looper

/**
 * 首页浮层排队：首页页面可见时，每个层级挑一个可显示且优先级最高的浮层显示；
 * 它关闭后再显示同层级的下一个
 */
class HomeFloatWindowPriorityManager private constructor() {

    private val handler = Handler(Looper.getMainLooper())
    private val pending = ArrayList<HomeFloatWindowPriority>()
    private val showing = HashMap<Int, HomeFloatWindowPriority>()
    private val shownTimes = HashMap<Int, Int>()
    private var pageVisible = false

    /**
     * 排队并在主线程的下一轮尝试显示（排在此前已提交的隐藏之后）；同一项重复加入只排一次
     */
    fun addPriority(priority: HomeFloatWindowPriority) {
        handler.post {
            if (!pending.contains(priority) && showing[priority.level] !== priority) {
                pending.add(priority)
            }
            showNext()
        }
    }

    /**
     * 撤下：未显示的移出队列，正在显示的关闭；immediately 为 false 时等下一次页面可见再补位
     */
    fun removeFloatWindow(priority: HomeFloatWindowPriority?, immediately: Boolean) {
        priority ?: return
        runOnMain {
            pending.remove(priority)
            if (showing[priority.level] === priority) {
                showing.remove(priority.level)
                priority.dismiss()
                if (immediately) {
                    showNext()
                }
            }
        }
    }

    /**
     * 浮层已被用户关闭；incrementTimes 为 true 时记一次显示
     */
    fun onDismiss(priority: HomeFloatWindowPriority?, incrementTimes: Boolean) {
        priority ?: return
        runOnMain {
            if (showing[priority.level] === priority) {
                showing.remove(priority.level)
            }
            if (incrementTimes) {
                shownTimes[priority.priority] = (shownTimes[priority.priority] ?: 0) + 1
            }
            showNext()
        }
    }

    fun setEnabled(priority: HomeFloatWindowPriority?, enabled: Boolean) {
        priority ?: return
        HomeFloatWindowEnableManager.getInstance().setEnabled(priority.priority, enabled)
        if (!enabled) {
            removeFloatWindow(priority, true)
        }
    }

    fun getShownTimes(priority: Int): Int = shownTimes[priority] ?: 0

    /**
     * 首页页面可见性变化
     */
    fun onPageVisible(visible: Boolean) {
        runOnMain {
            pageVisible = visible
            if (visible) {
                showNext()
            }
        }
    }

    private fun showNext() {
        if (!pageVisible) {
            return
        }
        val levels = pending.map { it.level }.distinct()
        for (level in levels) {
            if (showing.containsKey(level)) {
                continue
            }
            val next = pending.filter { it.level == level && it.canShow() }.maxByOrNull { it.priority } ?: continue
            pending.remove(next)
            showing[level] = next
            next.show()
        }
    }

    private fun runOnMain(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else handler.post(task)
    }

    companion object {
        private val INSTANCE = HomeFloatWindowPriorityManager()

        @JvmStatic
        fun getInstance(): HomeFloatWindowPriorityManager = INSTANCE
    }
}
