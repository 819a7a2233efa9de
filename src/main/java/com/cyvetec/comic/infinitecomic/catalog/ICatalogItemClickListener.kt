/*
 * Receives the comic id chosen from the catalog after it has been dismissed.
 */
package com.cyvetec.comic.infinitecomic.catalog

interface ICatalogItemClickListener {
    fun onItemClick(comicId: Long)
}
