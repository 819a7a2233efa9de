package com.cyvetec.librarysearch.listener

import android.content.Context

/**
 * 搜索回调监听
 */
interface OnSearchListener {
    /**
     * 搜索回调
     * @param context  当前上下文
     * @param keyword  搜索关键词
     */
    fun onSearch(context: Context, keyword: String?)
}
