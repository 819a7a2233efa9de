/*
 * Mutable search state shared between presenter, view and repository; the presenter reads it for
 * each request and updates it after each success.
 */
package com.cyvetec.librarysearch.result

import androidx.fragment.app.Fragment
import com.cyvetec.library.arch.base.BaseDataProvider

class SearchResultProvider : BaseDataProvider() {
  /**
   * Replaced with the response's since value after each successful page.
   */
  var searchType: Int = 0

  /**
   * 是否是加载更多
   */
  var loadMore: Boolean = false
  /**
   * Not read or set in the presenter or the bindings.
   */
  var contentFragment: Fragment? = null
  /**
   * 搜索关键字
   */
  var keyword: String = ""

  /**
   * 当前页码
   */
  var page: Int = 1

  /**
   * 来源
   */
  var source: String = ""
}
