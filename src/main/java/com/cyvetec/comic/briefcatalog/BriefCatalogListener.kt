package com.cyvetec.comic.briefcatalog

/**
 * Queries and actions the catalog view uses to talk to its controller.
 */
interface BriefCatalogListener {

    fun getCurrentComicId(): Long

    fun getMaxReadRate(): Int

    fun onClose()

    fun onShow()

    fun onLoadShelf(rankType: Int)

    fun reload()

    fun getLastComicId(): Long
}
