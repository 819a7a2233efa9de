/*
 * Creates a SearchHistoryVHPresent, stores it on the holder, registers it, binds it to the holder
 * and calls onInit, in that order.
 */
package com.cyvetec.librarysearch.view.holder

import com.cyvetec.librarysearch.refactor.presenter.SearchHistoryVHPresent

class
    SearchHistoryVH_arch_binding(holder: SearchHistoryVH) {
    init {
        // create present
        val present = SearchHistoryVHPresent()
        holder.present = present
        // bind present
        holder.registerPresent(present)
        // bind view
        present.bindViewHolder(holder)
        present.onInit()
    }
}
