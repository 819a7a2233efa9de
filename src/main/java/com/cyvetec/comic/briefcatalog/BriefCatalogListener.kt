/*
 * Callbacks the catalog view uses to read reading position and request data.
 */
package com.cyvetec.comic.briefcatalog

interface BriefCatalogListener {

    val currentComicId: Long

    val maxReadRate: Int

    fun onClose()

    fun onShow()

    fun onLoadShelf(rankType: Int)

    fun reload()

    val lastComicId: Long
}
