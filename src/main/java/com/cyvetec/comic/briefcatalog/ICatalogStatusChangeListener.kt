package com.cyvetec.comic.briefcatalog

/**
 * Status 0 when the catalog is shown, 1 when it is hidden.
 */
interface ICatalogStatusChangeListener {
    fun onStatusChange(status: Int)
}
