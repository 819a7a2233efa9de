/*
 * Adds saveSortState, which stores the response's current order as this topic's catalog sort under
 * the same topic-id key that loadCatalog reads.
 */
@file:JvmName("EnBriefCatalogControllerKt")

package com.cyvetec.comic.infinitecomic.catalog

import com.cyvetec.comic.briefcatalog.BriefCatalogResponse
import com.cyvetec.comic.briefcatalog.BriefCatalogSortSpUtil

fun BriefCatalogResponse?.saveSortState() {
    // A null response does nothing. Otherwise sort becomes 1 for reverse order and 0 for forward,
    // and is saved.
    this?.let {
        it.sort = if (it.isReverseOrder()) 1 else 0
        it.sort.let { sort ->
            BriefCatalogSortSpUtil.saveSort(it.topicId.toString(), sort)
        }
    }
}
