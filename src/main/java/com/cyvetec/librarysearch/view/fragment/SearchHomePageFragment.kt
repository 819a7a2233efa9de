/*
 * Search home page fragment that hands history and hot-word work to a SearchDataProvider by
 * sending events through the provider's event processor. The controller and dataProvider fields
 * are filled by SearchHomePageFragment_arch_binding, which initArchBinding constructs. They must
 * be set before applyScene or onVisible reads dataProvider, or the lateinit access throws. Hot
 * words that arrive through the base class are passed on as EVENT_HOT_WORD_DATA_PREPARED. When the
 * page pauses while its activity is finishing, the track context goes to an optional tracking
 * service.
 */
package com.cyvetec.librarysearch.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvetec.comic.rest.model.HotWord
import com.cyvetec.library.search.R
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.librarysearch.refactor.controller.SearchHomePageController
import com.cyvetec.librarysearch.refactor.dataprovider.SearchDataProvider
import com.cyvetec.librarysearch.refactor.event.SearchActionEvent
import com.cyvetec.librarysearch.utils.BuildConfigServiceUtil

@KKTrackPage(page = "SearchIntermediatePage", note = "新版搜索一级页")
class SearchHomePageFragment : AbstractHomePageFragment() {

    lateinit var controller: SearchHomePageController
    lateinit var dataProvider: SearchDataProvider

    companion object {
        fun newInstance(): SearchHomePageFragment {
            return SearchHomePageFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_home_page
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        applyScene()
        return view
    }

    override fun onVisible() {
        super.onVisible()
        // The first time the page becomes visible with enabled set, the history refresh is
        // skipped; enabled is then cleared, so every later visibility refreshes history.
        if (!dataProvider.enabled) {
            refreshHistory()
        }
        dataProvider.enabled = false
    }

    override fun onGuideText(guideText: String) {

    }

    private fun applyScene() {
        // Only a missing arguments bundle returns early; a bundle without key_scene gives getInt's
        // default 0, which then becomes pageIndex.
        val pageScene = arguments?.getInt("key_scene") ?: return
        dataProvider.pageIndex = pageScene
    }

    fun refreshHistory() {
        // 刷新历史
        dataProvider.getEventProcessor().onChange(SearchActionEvent.EVENT_REFRESH_HISTORY, null)
    }

    override fun shouldLoadHotWords(): Boolean {
        // Hot words are requested only until the provider marks itself loaded.
        return !dataProvider.loaded
    }

    override fun loadHotWords() {
        // A finishing page sends no refresh event.
        if (isFinishing()) {
            return
        }
        // 刷新热词
        dataProvider.getEventProcessor().onChange(SearchActionEvent.EVENT_REFRESH_HOT_WORD, null)
    }

    override fun onHotWords(hotWords: List<HotWord>) {
        super.onHotWords(hotWords)
        val model = dataProvider.getEventProcessor()
        model.onChange(SearchActionEvent.EVENT_HOT_WORD_DATA_PREPARED, hotWords)
    }

    override fun onPause() {
        super.onPause()
        // Continues only when the activity is finishing and the build-config service is enabled;
        // the tracking service itself may still be null.
        if (!requireActivity().isFinishing || !BuildConfigServiceUtil.isBuildConfigEnabled()) return
        val searchAbroadTrackService = BuildConfigServiceUtil.getSearchAbroadTrackService() ?: return
        searchAbroadTrackService.bindTrackContext(trackContext)
    }

    override fun initArchBinding() {
        super.initArchBinding()
        // Constructing the binding object does all the wiring in its init block, including
        // assigning controller and dataProvider.
        SearchHomePageFragment_arch_binding(this)
    }
}
