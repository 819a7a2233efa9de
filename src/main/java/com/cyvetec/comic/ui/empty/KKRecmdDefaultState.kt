/*
 * Provides a fixed layout for a load-state page, inflated with attachToRoot false, so the returned
 * view is not yet added to the container.
 */
package com.cyvetec.comic.ui.empty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.client.pageswitcher.api.ILoadViewState
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig

/**
 * 推荐默认状态
 */
class KKRecmdDefaultState : ILoadViewState() {
    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.kk_load_view_state_recmd_default_layout, container, false)
    }

    /**
     * Left empty, so the view looks the same whatever config, including null, is passed.
     */
    override fun onViewCreated(view: View, config: KKResultConfig?) {

    }
}
