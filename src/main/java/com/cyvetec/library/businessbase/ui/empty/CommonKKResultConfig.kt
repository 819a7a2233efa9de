/*
 * Builds two shared page-state configs for the page switcher: an empty-data state with a title, a
 * description and a refresh button, and a network-error state with a description and the same
 * button but no title.
 */
package com.cyvetec.library.businessbase.ui.empty

import com.dordero.asia.fareast.common.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState

object CommonKKResultConfig {
    /**
     * 获取通用数据为空状态配置
     */
    fun getCommonDataEmptyStateConfig(callback: (() -> Unit)?): KKResultConfig {
        // The button calls the optional callback; if the callback is null, the button does
        // nothing.
        return KKVResultConfig.Builder()
            .resultType(KKVResultState.STATE_EMPTY_COMMON)
            .title(ResourcesUtils.getString(R.string.data_load_error))
            .description(ResourcesUtils.getString(R.string.loading_error))
            .buttonText(ResourcesUtils.getString(R.string.empty_view_not_refresh))
            .buttonAction { callback?.invoke() }
            .build()
    }

    /**
     * 获取通用错误状态配置
     */
    fun getCommonErrorStateConfig(callback: (() -> Unit)?): KKResultConfig {
        // Uses the same button text and callback wiring as the empty state.
        return KKVResultConfig.Builder()
            .resultType(KKVResultState.STATE_NET_ERROR)
            .description(ResourcesUtils.getString(R.string.common_load_failure))
            .buttonText(ResourcesUtils.getString(R.string.empty_view_not_refresh))
            .buttonAction { callback?.invoke() }
            .build()
    }
}
