package com.cyvetec.library.client.pageswitcher.api

/**
 * What a page state shows (texts, image, button); each state reads the config kind it knows.
 */
open class KKResultConfig
