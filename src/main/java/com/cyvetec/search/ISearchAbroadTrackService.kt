/*
 * Declares an IProvider contract for tracking views, views with a title and view clicks, and for
 * binding a KKFragmentTrackContext.
 */
package com.cyvetec.search

import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext

/**
 * 海外版埋点上报
 */
interface ISearchAbroadTrackService : IProvider {
    fun trackView(view: View)
    fun trackViewWithTitle(view: View, title: String)
    fun bindTrackContext(context: KKFragmentTrackContext)
    fun trackViewClick(view: View)
}
