package com.cyvetec.librarysearch.refactor.module

import com.cyvetec.library.arch.base.BaseModule
import com.cyvetec.librarysearch.refactor.controller.SearchHomePageController
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider

/**
 * Module of the search home page (history and hot words), wired by
 * SearchHomePageController_arch_binding.
 */
class SearchHomePageModule : BaseModule<SearchHomePageController, SearchDataProvider>()
