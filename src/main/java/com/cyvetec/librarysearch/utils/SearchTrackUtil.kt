/*
 * Helpers that give a tracking module name for a view type and pass extra-field and item-click
 * reports to the ISearchService found through the router. SearchAdapter calls reportItemClick on
 * every bind, using the name from getSearchTypeName.
 */
package com.cyvetec.librarysearch.utils

import android.view.View
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.librarysearch.service.ISearchService

object SearchTrackUtil {

    // Maps an item view type to the module name used for tracking
    fun getSearchTypeName(viewType: Int?): String? {
        // Types 2001 to 2003 share one name; any other value, null included, gives null.
        return when (viewType) {
            1000 -> "搜索历史"
            9 -> "全站热搜"
            10 -> "搜索一级页轮播"
            2001,
            2002,
            2003 -> "热搜标签模块"
            else -> null
        }
    }

    private var currentExtMap = ""

    /**
     * Keeps the value in currentExtMap and also sends it under the key ExtMap for this view.
     */
    fun setExtMap(extMap: String, view: View) {
        currentExtMap = extMap

        ARouter
            .getInstance()
            .navigation(ISearchService::class.java).run {
                trackExtra(view, "ExtMap", extMap)
            }
    }

    fun reportItemClick(itemView: View?, searchTypeName: String?, searchTypeId: String?, itemLocation: Int?) {
        ARouter
            .getInstance()
            .navigation(ISearchService::class.java).run {
                trackItemClick(itemView, searchTypeName, searchTypeId, itemLocation)
            }
    }

}
