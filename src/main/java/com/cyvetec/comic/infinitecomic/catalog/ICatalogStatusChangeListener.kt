/*
 * Receives catalog status, where EnBriefCatalogController sends 0 on show and 1 on dismiss.
 */
package com.cyvetec.comic.infinitecomic.catalog

interface ICatalogStatusChangeListener {
    fun onStatusChanged(status: Int)
}
