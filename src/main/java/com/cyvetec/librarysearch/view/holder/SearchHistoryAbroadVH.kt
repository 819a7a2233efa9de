/*
 * Shows search history as tappable chips in a flow layout. A delete button asks for confirmation,
 * then clears all history through the presenter. The binding class creates the presenter and
 * assigns it from initArchBinding. bindHistoryList rebuilds the chips on every call. A chip tap
 * updates the cache, posts events and tracks the tap, then either opens a topic page or posts a
 * keyword change. Tracking hooks run only when the build config check passes.
 */
package com.cyvetec.librarysearch.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.cyvetec.android.arouter.launcher.ARouter
import dordero.asia.fareast.modularization.find.view.KKFlowLayout
import com.cyvetec.library.arch.rv.BaseArchViewHolder
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.librarysearch.db.SearchCache
import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.refactor.event.SearchEvent
import com.cyvetec.librarysearch.refactor.presenter.ISearchHistoryVHPresent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.service.ISearchService
import com.cyvetec.librarysearch.utils.BuildConfigServiceUtil
import com.cyvetec.search.abtest.SearchAbTest
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper

class SearchHistoryAbroadVH(parent: ViewGroup, layoutId: Int) : BaseArchViewHolder<List<SearchHistoryInfoModel>>(parent, layoutId), ISearchHistoryVH {

    @BindView(4506)
    lateinit var deleteBtn: ImageView
    @BindView(4706)
    lateinit var historyListView: KKFlowLayout
    lateinit var present: ISearchHistoryVHPresent

    init {
        // initView reads the @BindView fields, so they must already be bound when this init block
        // runs; reading a lateinit field before it is set throws.
        initView()
    }

    private fun initView() {
        itemView.findViewById<TextView>(R.id.mTvTitle).paint.isFakeBoldText = true
        // present is read only when the confirm button is clicked, so it may still be unassigned
        // while initView runs.
        deleteBtn.setOnClickListener {
            KKSoftKeyboardHelper.hideKeyboard(it)
            KKDialog.Builder(itemView.context)
                    .setTitle(ResourcesUtils.getString(R.string.search_history_clear_dialog_title))
                    .setMessage(ResourcesUtils.getString(R.string.search_history_clear_dialog_message))
                    .setCancelable(true)
                    .setPositiveButton(ResourcesUtils.getString(R.string.confirm), object : KKDialog.OnClickListener {
                        override fun onClick(dialog: KKDialog, view: View) {
                            present.clearHistory()
                        }
                    })
                    .setNegativeButton(ResourcesUtils.getString(R.string.cancel), object : KKDialog.OnClickListener {
                        // The negative listener is empty; closing the dialog is left to KKDialog.
                        override fun onClick(dialog: KKDialog, view: View) {
                        }
                    })
                    .show()
        }

        if (BuildConfigServiceUtil.isBuildConfigEnabled()){
            BuildConfigServiceUtil.getSearchAbroadTrackService()?.trackView(deleteBtn)
        }
    }

    override fun bindHistoryList(list: List<SearchHistoryInfoModel>) {
        bindSearchService()
        // Clearing first stops a rebind from stacking chips from earlier lists on top of the new
        // ones.
        historyListView.removeAllViews()
        if (CollectionUtils.isEmpty(list)) {
            // INVISIBLE hides the chips but keeps the layout's space, unlike GONE.
            historyListView.visibility = View.INVISIBLE
        }else {
            historyListView.visibility = View.VISIBLE
            addHistoryItems(list)
        }
    }

    private fun addHistoryItems(list: List<SearchHistoryInfoModel>) {
        // index is captured per chip, so each click reports that chip's position in this list.
        list.forEachIndexed { index, model ->
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_search_history_abroad_view, historyListView, false)
            view.findViewById<TextView>(R.id.mTvSearchName).text = model.searchName
            view.setOnClickListener {
                handleHistoryClick(model, index)
            }

            if (BuildConfigServiceUtil.isBuildConfigEnabled()){
                BuildConfigServiceUtil.getSearchAbroadTrackService()?.trackViewWithTitle(view,model.searchName)
            }
            historyListView.addView(view)
        }

        // The container is registered once, after all chips are added, and only when there was at
        // least one chip.
        if (list.isNotEmpty() && BuildConfigServiceUtil.isBuildConfigEnabled()){
            BuildConfigServiceUtil.getSearchAbroadTrackService()?.trackViewClick(historyListView)
        }
    }

    private fun handleHistoryClick(model: SearchHistoryInfoModel?, position: Int) {
        model?.apply {
            // The steps run in this order: touch the cache entry, post a search event, send a
            // tracking call with the 1-based position (index 0 reports 1), then choose where to
            // navigate.
            SearchCache.touchHistory(this)
            SearchEvent(2, searchName).post()
            SearchTracker.trackSearch("搜索历史", null, position + 1, searchName)
            // Example: topicId 7 with the A/B test off opens the topic page. topicId 7 with the
            // test on, or topicId 0, posts a keyword change marked as coming from history instead.
            if (topicId > 0 && !SearchAbTest.instance.isEnabled()) {
                present.openSearchPage(itemView.context, topicId)
            } else {
                SearchKeyChangedEvent.create().setKeyword(searchName).setPosition(2).setFromHistory(true).post()
            }
        }
    }

    private fun bindSearchService() {
        // This runs on every bind, so deleteBtn is exposed again each time the list is rebound.
        ARouter.getInstance().navigation(ISearchService::class.java).exposeView(deleteBtn)
    }

    // 创建并绑定 Present
    override fun initArchBinding() {
        super.initArchBinding()
        SearchHistoryAbroadVH_arch_binding(this)
    }
}
