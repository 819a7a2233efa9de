/*
 * Presenter for search actions that holds a SearchDelegate and lazily fetches its tracking
 * controller from it by name.
 */
package com.cyvetec.librarysearch.refactor.presenter

import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.librarysearch.refactor.controller.SearchDelegate
import com.cyvetec.librarysearch.refactor.controller.SearchTrackController

class SearchActionPresenter(val mSearchDelegate: SearchDelegate): BasePresent() {

    /**
     * Lazy, so the lookup and cast run only on first use; if the delegate returns something that
     * is not a SearchTrackController, the cast throws at that point.
     */
    private val mTrackController : SearchTrackController by lazy {
        mSearchDelegate.findController("SearchTrackController") as SearchTrackController
    }


}
