package com.minotia.sortpost.grouppic

import android.content.Context
import com.minotia.resultbean.MediaResultBean

/**
 * The pages of the set-cover sort page: the group pages, starting at currentIndex, telling the
 * fragment when each page's view is made (the shared-element transition waits for it).
 */
class SortGroupViewPagerWithCoverAdapter(context: Context?, private val listener: ViewInitListener) :
    SortGroupViewPagerAdapter(context) {
    var currentIndex = 0

    interface ViewInitListener {
        fun onViewInit(index: Int)
    }

    fun setItems(list: List<MediaResultBean>) = setData(list)

    override fun onPageViewCreated(position: Int) = listener.onViewInit(position)
}
