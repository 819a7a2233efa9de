/*
 * Shows an empty-result page state on a host that is an arch fragment or activity. It builds an
 * empty config with the given text or a default one, binds the optional load view, then asks the
 * host's page-state switcher to show the config.
 */
package com.dordero.asia.fareast.common.utils

import android.view.View
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState
import com.cyvetec.library.arch.action.IBasePageStateSwitcher
import com.cyvetec.library.arch.base.BaseArchActivity
import com.cyvetec.library.arch.base.BaseArchFragment
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig

object PageStateSwitcherHelper {

    fun showEmptyState(host: Any?, desc: String?, loadView: View?) {
        // A null host returns before any config is built. Any other non-arch host still builds the
        // config but shows nothing.
        host ?: return
        val emptyResultConfig: KKVResultConfig =
            KKVResultConfig.Builder().resultType(KKVResultState.STATE_EMPTY_COMMON)
                .description(desc ?: ResourcesUtils.getString(R.string.default_page_empty_state_text))
                .build()
        // Runs before show. A null loadView leaves the host's binding untouched.
        bindLoadView(host, loadView)
        findPageStateSwitcher(host)?.show(
            KKVResultState::class.java,
            false,
            emptyResultConfig,
            null
        )
    }

    private fun bindLoadView(host: Any?, loadView: View?) {
        loadView ?: return
        // Other host types are ignored.
        when (host) {
            is BaseArchFragment -> host.bindLoadView(loadView)
            is BaseArchActivity -> host.bindLoadView(loadView)
            else -> {
            }
        }
    }

    private fun findPageStateSwitcher(host: Any?): IBasePageStateSwitcher? {
        return when (host) {
            is BaseArchFragment -> host.pageStateSwitcher
            is BaseArchActivity -> host.pageStateSwitcher
            else -> null
        }
    }
}
