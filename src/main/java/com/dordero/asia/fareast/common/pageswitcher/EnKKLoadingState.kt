/*
 * Supplies the page switcher's loading view. It inflates a fixed loading layout and ignores the
 * result config.
 */
package com.dordero.asia.fareast.common.pageswitcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordero.asia.fareast.common.R
import com.cyvetec.library.client.pageswitcher.api.ILoadViewState
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig

class EnKKLoadingState : ILoadViewState() {
    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        // attachToRoot is false, so the view is returned unattached and the caller decides where
        // it goes.
        return inflater.inflate(R.layout.common_kk_load_loading_view_layout_us, container, false)
    }

    override fun onViewCreated(view: View, config: KKResultConfig?) {
    }
}
