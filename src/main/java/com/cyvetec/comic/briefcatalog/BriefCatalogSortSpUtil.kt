package com.cyvetec.comic.briefcatalog

import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation

/**
 * The catalog's sort order per topic (the value BriefCatalogResponse.sort carries), kept across
 * openings; 0 until the reader sorts the topic's catalog.
 */
object BriefCatalogSortSpUtil {

    private const val STORE_NAME = "brief_catalog_sort"

    private val store: IKvOperation
        get() = KvManager.getKvOperation(STORE_NAME)

    @JvmStatic
    fun getSort(topicId: String): Int = store.getInt(topicId, 0)

    @JvmStatic
    fun saveSort(topicId: String, sort: Int) {
        store.putInt(topicId, sort).apply()
    }
}
