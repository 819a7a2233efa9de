/*
 * Shows one day's calendar list in a three-column grid with pull-to-refresh and pull-up paging.
 * newInstance stores the day index and its label in the arguments. initView copies them into the
 * view model and the adapter. lazyLoadData starts the first load. The calendarListData observer
 * then picks between the error page, the empty page and the list, and decides whether the new page
 * is appended or replaces the list.
 */
package com.cyvetec.library.libupdatecalendar.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.pageswitcher.config.KKVResultConfig
import com.dordero.asia.fareast.common.pageswitcher.KKVResultState
import com.cyvetec.library.libupdatecalendar.R
import com.cyvetec.library.libupdatecalendar.adapter.CalendarListAdapter
import com.cyvetec.library.libupdatecalendar.base.activity.BaseVmActivity
import com.cyvetec.library.libupdatecalendar.base.fragment.BaseVmFragment
import com.cyvetec.library.libupdatecalendar.vm.CalendarVM
import com.cyvetec.library.ui.view.KKPullToLoadLayout

class CalendarFragment : BaseVmFragment<CalendarVM>() {

    private val calendarListAdapter: CalendarListAdapter by lazy { CalendarListAdapter(ArrayList()) }

    companion object {
        /**
         * The "day" and "dayStr" keys must match the ones read in initView.
         */
        fun newInstance(day: Int, dayStr: String): CalendarFragment {
            val args = Bundle()
            args.putInt("day", day)
            args.putString("dayStr", dayStr)
            val fragment = CalendarFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.calendar_fragment_list
    }

    override fun initView(bundle: Bundle?) {
        // The loading page stays up until the first calendarListData update replaces it.
        showLoadingState()
        // Falls back to day 0 when arguments are missing.
        viewModel.day = arguments?.getInt("day") ?: 0
        // The day's label becomes the adapter's firstLabelName.
        calendarListAdapter.firstLabelName = arguments?.getString("dayStr", "") ?: ""

        initRecyclerView()
        initKKPullToLoadLayout()

        // The state pages go over the list in the page's root frame: a RecyclerView lays out only
        // its own items, so it can't hold them.
        bindLoadView(requireView())

        (requireActivity() as BaseVmActivity<*>).observeLoading(viewModel)
    }

    /**
     * The first fetch happens here rather than in initView, so it runs whenever the base class
     * calls lazyLoadData.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        viewModel.loadData()
    }

    override fun createObserver() {
        // Both spinners are stopped before anything else, so they end on failure as well as on
        // success.
        viewModel.calendarListData.observe(this) { list ->
            requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).stopRefreshingAndLoading()

            // 没有更多页，停止加载并禁用
            if (viewModel.getOffset() == -1L) {
                requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).stopLoading()
                requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).setNoMoreData(true)
            } else {
                // Any other offset turns loading-more back on, so a refresh after the last page
                // can page again.
                requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).setNoMoreData(false)
            }

            // A null list is treated as a network failure. An empty non-null list falls through to
            // the empty check below.
            if (list == null) {
                showErrorState(
                    KKVResultConfig.Builder().resultType(KKVResultState.STATE_NET_ERROR)
                        .description(ResourcesUtils.getString(R.string.common_load_failure_net)).build()
                )
            } else {
                // The layout's isLoadingMore flag decides the mode: appends when it is set,
                // otherwise replaces the whole list.
                if (requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).isLoadingMore()) {
                    calendarListAdapter.appendData(list)
                } else {
                    calendarListAdapter.setData(list)
                }
                // Checks the adapter's total, not this page. Appending an empty page to 9 items
                // leaves 9, so the list stays visible.
                if (calendarListAdapter.getItemCount() == 0) {
                    // 没有数据
                    showCommonEmptyState(
                        KKVResultConfig.Builder()
                            .resultType(KKVResultState.STATE_EMPTY_COMIC)
                            .description(ResourcesUtils.getString(R.string.calendar_no_data_sub_title))
                            .buttonAction {
                                // The retry button reloads from the first page.
                                viewModel.loadData()
                            }
                            .build()
                    )
                } else {
                    showSuccessState()
                }
            }
        }
    }

    private fun initKKPullToLoadLayout() {
        requireView().findViewById<KKPullToLoadLayout>(R.id.mKKPullToLoadLayout).enablePullRefresh(
            requireContext()
        ).enablePullLoadMore(true)
            .onReleaseToRefresh {
                //下拉刷新
                viewModel.loadData()
            }
            .onReleaseToLoadMore {
                // Passing true asks the view model for the next page instead of a fresh first
                // page.
                viewModel.loadData(true)
            }
    }

    private fun initRecyclerView() {
        // Three items per row.
        val layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.mRecycler).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.mRecycler).adapter = calendarListAdapter
    }
}
