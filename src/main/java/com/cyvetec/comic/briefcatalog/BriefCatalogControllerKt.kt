package com.cyvetec.comic.briefcatalog

// Toggles the sort order and stores it for the topic.
fun saveSortOrder(response: BriefCatalogResponse?) {
    if (response != null) {
        response.sort = if (response?.isReverseOrder() == true) 1 else 0
    }

    if (response != null) {
        val sort = response.sort
        BriefCatalogSortSpUtil.saveSort(response.topicId.toString(), sort)
    }
}
