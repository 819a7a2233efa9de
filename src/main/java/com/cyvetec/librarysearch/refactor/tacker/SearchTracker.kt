/*
 * Keeps one search-page session ID in a process-wide singleton; generateSessionId replaces it with
 * a fresh random UUID and returns it, while the tracking and validation calls take event details
 * as nullable values.
 */
package com.cyvetec.librarysearch.refactor.tacker

import android.text.TextUtils
import java.util.UUID

/**
 * 搜索页埋点跟踪类
 */
object SearchTracker {
    
    /**
     * Empty until generateSessionId first runs, and shared by every caller of the object.
     */
    private var sessionId: String = ""
    
    /**
     * 生成会话ID
     */
    fun generateSessionId(): String {
        // Each call overwrites the earlier ID.
        sessionId = UUID.randomUUID().toString()
        return sessionId
    }
    
    /**
     * 跟踪搜索操作
     */
    fun trackSearch(keyword: String?, searchType: String?, resultCount: Int, queryTime: String?) {
    }
    
    /**
     * 跟踪点击操作
     */
    fun trackClick(actionName: String?) {
    }
    
    /**
     * 跟踪页面浏览
     */
    fun trackPageView(pageName: String?) {
    }
    
    /**
     * 跟踪页面退出
     */
    fun trackPageExit() {
    }
    
    /**
     * 验证输入参数
     */
    fun validateInput(value: String?, paramName: String?) {
        if (TextUtils.isEmpty(value)) {
        }
    }
}
