package com.cyvetec.library.tracker.route

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.cyvetec.library.base.Global
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.tracker.annotation.KKTrackPage
import java.lang.ref.WeakReference

/**
 * 页面路径：按页面展示顺序记录页面名，用于上一页 / 当前页
 */
object KKTrackPageManger {

    private const val MAX_PAGES = 30

    private class PageRecord(page: Any, var name: String, var level: Level) {
        val ref = WeakReference(page)
    }

    private val pages = ArrayList<PageRecord>()
    private var initialized = false

    fun init() {
        if (initialized) {
            return
        }
        initialized = true
        val application = Global.getApplication() ?: return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                onPageVisible(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                synchronized(pages) {
                    pages.removeAll { it.ref.get() == null }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * 页面可见时记录；IGNORE 页面与无名页面不计入
     */
    fun onPageVisible(page: Any) {
        val level = resolveLevel(page)
        val name = resolveName(page)
        if (level == Level.IGNORE || name.isEmpty()) {
            return
        }
        addNewPage(page, name, level)
    }

    fun addNewPage(page: Any, pageName: String, level: Level) {
        synchronized(pages) {
            val top = pages.lastOrNull()
            if (top != null && top.ref.get() === page) {
                top.name = pageName
                top.level = level
                return
            }
            pages.add(PageRecord(page, pageName, level))
            if (pages.size > MAX_PAGES) {
                pages.removeAt(0)
            }
        }
    }

    fun getCurrPageName(): String {
        synchronized(pages) {
            return pages.lastOrNull()?.name ?: ""
        }
    }

    fun getPageName(pageObject: Any?): String {
        val page = resolvePage(pageObject) ?: return getCurrPageName()
        synchronized(pages) {
            pages.lastOrNull { it.ref.get() === page }?.let { return it.name }
        }
        return resolveName(page)
    }

    fun getPrevPageName(pageObject: Any?): String {
        val page = resolvePage(pageObject)
        synchronized(pages) {
            var index = pages.indexOfLast { it.ref.get() === page }
            if (index < 0) {
                index = pages.size
            }
            return if (index >= 1) pages[index - 1].name else ""
        }
    }

    private fun resolvePage(pageObject: Any?): Any? {
        return when (pageObject) {
            is View -> findActivity(pageObject.context)
            is Context -> findActivity(pageObject) ?: pageObject
            else -> pageObject
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

    private fun resolveName(page: Any): String {
        if (page is IPageTrackContext<*>) {
            val name = page.getPageName()
            if (!name.isNullOrEmpty()) {
                return name
            }
        }
        val annotation = page.javaClass.getAnnotation(KKTrackPage::class.java)
        if (annotation != null && annotation.page.isNotEmpty()) {
            return annotation.page
        }
        return if (page is Activity || page is Fragment) page.javaClass.simpleName else ""
    }

    private fun resolveLevel(page: Any): Level {
        if (page is IPageTrackContext<*>) {
            page.getPageLevel()?.let { return it }
        }
        return page.javaClass.getAnnotation(KKTrackPage::class.java)?.level ?: Level.NORMAL
    }
}
