package com.cyvetec.client.library.resourcepreload

/** The resource of the list item at a position, or null when it has none. */
interface PosBasedDataSupplier {
    fun getResource(pos: Int): PreloadableResource?
}
