/*
 * Holds one tab's title, count text and id for the tab adapter.
 */
package com.cyvetec.librarysearch.view.widget

data class SearchTabBean(
        val tabTitle: String? = null,
        val tabNum: String? = null,
        private val tabId: Int = 0)
