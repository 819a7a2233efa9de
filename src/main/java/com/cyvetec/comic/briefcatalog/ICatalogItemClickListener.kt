package com.cyvetec.comic.briefcatalog

/**
 * Receives the comic id of a catalog row tapped with action 2, after the catalog has closed.
 */
interface ICatalogItemClickListener {
    fun onCatalogItemClick(comicId: Long)
}
