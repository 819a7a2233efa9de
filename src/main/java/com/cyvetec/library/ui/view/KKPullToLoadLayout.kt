package com.cyvetec.library.ui.view

import android.content.Context
import android.util.AttributeSet
import com.cyvetec.library.ui.loading.KKLoadingBuilder
import com.cyvetec.library.ui.view.refreshlayout.KKPullToLayoutHeader
import com.dordero.asia.fareast.common.ui.AbroadPullToLoadLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener
import com.scwang.smartrefresh.layout.util.SmartUtil

/**
 * The app's pull-to-refresh / pull-to-load-more layout: pulling down past the header refreshes,
 * pulling up at the end loads more. Callers turn each on and hand in what to run.
 */
open class KKPullToLoadLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SmartRefreshLayout(context, attrs, defStyle) {

    /**
     * True while the running refresh was started by startRefreshing, not by a pull.
     */
    var isAutoRefreshing: Boolean = false
        private set

    private var noMoreDataHint: String? = null

    init {
        setEnableRefresh(false)
        setEnableLoadMore(false)
    }

    /**
     * Turns pulling to refresh on or off, with header (the plain header when none is given).
     */
    @JvmOverloads
    fun enablePullRefreshWithHeader(enabled: Boolean, header: RefreshHeader? = null): KKPullToLoadLayout {
        setRefreshHeader(header ?: KKPullToLayoutHeader(context))
        setEnableRefresh(enabled)
        return this
    }

    fun enablePullRefresh(enabled: Boolean): KKPullToLoadLayout {
        setEnableRefresh(enabled)
        return this
    }

    fun enablePullLoadMore(enabled: Boolean): KKPullToLoadLayout {
        setEnableLoadMore(enabled)
        return this
    }

    fun enableAutoLoadMore(enabled: Boolean): KKPullToLoadLayout {
        setEnableAutoLoadMore(enabled)
        return this
    }

    fun onReleaseToRefresh(action: () -> Unit): KKPullToLoadLayout {
        setOnRefreshListener { action() }
        return this
    }

    fun onReleaseToLoadMore(action: () -> Unit): KKPullToLoadLayout {
        setOnLoadMoreListener { action() }
        return this
    }

    /**
     * Listens to the header and footer moving and to the refresh / load-more state.
     */
    fun onMultiPurposeListener(listener: OnMultiPurposeListener?): KKPullToLoadLayout {
        setOnMultiPurposeListener(listener)
        return this
    }

    /**
     * Refreshes as if pulled, running the refresh action.
     */
    fun startRefreshing() {
        isAutoRefreshing = true
        if (!autoRefresh()) {
            isAutoRefreshing = false
        }
    }

    /**
     * Ends the refresh and the page loading shown with it (AbroadPullToLoadLayout's accompanying
     * loading), whether a pull or the page itself started the refresh.
     */
    override fun finishRefresh(): SmartRefreshLayout {
        (this as? AbroadPullToLoadLayout)?.accompanyLoading?.dismiss()
        return super.finishRefresh()
    }

    fun stopRefreshing() {
        finishRefresh()
        isAutoRefreshing = false
    }

    fun stopLoading() {
        finishLoadMore()
    }

    /**
     * True while a load-more runs, and right after stopLoading ends it (the finish is still
     * playing), so a page's result handler can tell a load-more page from a refresh.
     */
    fun isLoadingMore(): Boolean = state == RefreshState.Loading || state == RefreshState.LoadFinish

    fun stopRefreshingAndLoading() {
        stopRefreshing()
        stopLoading()
    }

    /**
     * The text the footer shows once there is no more data.
     */
    fun footerNoMoreDataHint(hint: String?): KKPullToLoadLayout {
        noMoreDataHint = hint
        return this
    }

    fun getNoMoreDataHint(): String? = noMoreDataHint

    /**
     * The text the header shows when a refresh succeeds.
     */
    fun setInnerSucceedTitle(title: String?): KKPullToLoadLayout {
        (mRefreshHeader as? KKPullToLayoutHeader)?.succeedTitle = title
        return this
    }

    /** The hint and spinner the load-more footer shows now. */
    var footerParam: KKLoadingBuilder.PageLoadingBuilder? = null
        private set

    fun updateFooterParam(param: KKLoadingBuilder.PageLoadingBuilder): KKPullToLoadLayout {
        footerParam = param
        return this
    }

    /** Share of the footer's height past which a release loads more. */
    fun setFooterTriggerRate_2(rate: Float): KKPullToLoadLayout {
        setFooterTriggerRate(rate)
        return this
    }

    /** The footer's height in dp. */
    fun setFooterHeight_2(heightDp: Float): KKPullToLoadLayout {
        mFooterHeight = SmartUtil.dp2px(heightDp)
        return this
    }
}
