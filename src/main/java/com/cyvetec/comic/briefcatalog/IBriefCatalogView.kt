/*
 * Defines the contract for a brief catalog view: showing topics, refreshing, receiving loaded or
 * refreshed responses, exposing a position, and Activity attach/detach.
 */
package com.cyvetec.comic.briefcatalog

import android.app.Activity

import com.cyvetec.comic.rest.model.Topic

interface IBriefCatalogView {
    fun showComics(topics: List<Topic>)
    fun refreshCatalog()
    fun onCatalogLoaded(isRefresh: Boolean, response: BriefCatalogResponse?)
    val catalogPosition: Int
    fun attachActivity(activity: Activity)
    fun detachActivity(activity: Activity)
}
