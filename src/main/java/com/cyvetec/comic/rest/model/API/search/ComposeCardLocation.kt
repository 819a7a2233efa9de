package com.cyvetec.comic.rest.model.API.search

/**
 * Where a card sits in the compact (composed) arrangement of search result cards.
 */
enum class ComposeCardLocation {
    SINGLE_COLUMN_TOP
}
