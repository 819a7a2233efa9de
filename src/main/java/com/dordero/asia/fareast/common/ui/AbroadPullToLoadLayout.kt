/*
 * Pull-to-refresh layout with a full-width header sized from the screen width, optionally paired
 * with a loading dialog. The overridden setOnRefreshListener wraps the caller's listener so each
 * refresh also shows the stored dialog, and stopRefreshAndLoading ends both.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.util.AttributeSet
import com.dordero.asia.fareast.common.loading.EnKKLoadingBuilder
import com.dordero.asia.fareast.common.pulltolayout.CommonRefreshHeader
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 海外下拉刷新布局
 *
 */
class AbroadPullToLoadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : KKPullToLoadLayout(context, attrs, defStyle) {

    /**
     * Kept after dismissal, so every later refresh shows the same dialog again until
     * showAccompanyLoading(false) clears it to null.
     */
    var accompanyLoading: IKKLoading? = null

    /**
     * Example: a 1080 px wide screen gives 1080 × 0.25866666 ≈ 279.36, which toInt truncates to a
     * 279 px header height.
     */
    init {
        //刷新头：宽度撑满，高度按屏幕宽度比例计算
        setRefreshHeader(
            CommonRefreshHeader.create(context),
            -1,
            (ScreenUtils.getScreenWidth(context) * 0.25866666f).toInt()
        )
    }

    /**
     * 刷新时显示页面加载动画
     */
    fun showAccompanyLoading(show: Boolean, cancelable: Boolean = false): AbroadPullToLoadLayout {
        // Dismiss the previous dialog first so a replaced one is not left showing without a
        // reference.
        accompanyLoading?.dismiss()
        accompanyLoading = if (show) {
            EnKKLoadingBuilder.NormalLoadingBuilder(context).setCancelable(cancelable).show()
        } else {
            null
        }
        return this
    }

    override fun setOnRefreshListener(listener: OnRefreshListener?): SmartRefreshLayout {
        // A null listener is still wrapped, so a refresh shows the dialog even with no caller
        // callback.
        return super.setOnRefreshListener { onRefreshWithLoading(listener, it) }
    }

    private fun onRefreshWithLoading(listener: OnRefreshListener?, it: RefreshLayout) {
        listener?.onRefresh(it)
        accompanyLoading?.show()
    }

    /**
     * 停止刷新并隐藏加载动画
     */
    fun stopRefreshAndLoading() {
        stopRefreshing()
        accompanyLoading?.dismiss()
    }
}
