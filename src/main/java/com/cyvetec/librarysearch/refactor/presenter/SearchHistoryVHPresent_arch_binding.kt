/*
 * Fills the presenter's three holder fields from its current view holder by checking the holder's
 * type.
 */
package com.cyvetec.librarysearch.refactor.presenter

import com.cyvetec.librarysearch.view.holder.SearchHistoryAbroadVH
import com.cyvetec.librarysearch.view.holder.SearchHistoryAbroadVHUS
import com.cyvetec.librarysearch.view.holder.SearchHistoryVH

class SearchHistoryVHPresent_arch_binding(presenter: SearchHistoryVHPresent) {

    /**
     * Each safe cast yields the view holder only if it is of that field's class; any field whose
     * class does not match becomes null.
     */
    init {
        presenter.holder = presenter.getViewHolder() as? SearchHistoryVH
        presenter.abroadHolder = presenter.getViewHolder() as? SearchHistoryAbroadVH
        presenter.abroadUsHolder = presenter.getViewHolder() as? SearchHistoryAbroadVHUS
    }
}
