package com.cyvetec.client.library.resourcepreload

/** Something a list item shows that can be fetched into the cache before the item is on screen. */
interface PreloadableResource {
    fun preload()
}
