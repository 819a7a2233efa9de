/*
 * Data provider holding the search state for the mixed results screen. The fragment sets the
 * keyword, page, since value and trigger page. The request id is a random UUID fixed for the
 * provider's lifetime, and the keyword is empty until it is set.
 */
package com.cyvetec.librarysearch.result.mixed

import com.cyvetec.library.arch.base.BaseDataProvider
import java.util.UUID

class SearchResultMixedProvider : BaseDataProvider() {
    private var keyword: String = ""
    private var page: Int = 0
    private var since: Long = 0
    private val requestId: String = UUID.randomUUID().toString()
    private var triggerPage = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun getKeyword(): String {
        return keyword
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setSince(since: Long) {
        this.since = since
    }

    fun setTriggerPage(triggerPage: String) {
        this.triggerPage = triggerPage
    }
}
