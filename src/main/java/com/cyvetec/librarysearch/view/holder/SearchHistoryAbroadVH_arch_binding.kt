/*
 * Creates a SearchHistoryVHPresent for a SearchHistoryAbroadVH. It assigns the holder's present
 * first, then registers the presenter, binds the holder and calls onInit.
 */
package com.cyvetec.librarysearch.view.holder

import com.cyvetec.librarysearch.refactor.presenter.SearchHistoryVHPresent

/**
 * Present 创建绑定代理类
 */
internal class SearchHistoryAbroadVH_arch_binding(vh: SearchHistoryAbroadVH) {
    init{
        val present = SearchHistoryVHPresent()
        vh.present = present
        vh.registerPresent(present)
        present.bindViewHolder(vh)
        present.onInit()
    }
}
