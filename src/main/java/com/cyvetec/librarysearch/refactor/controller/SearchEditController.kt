/*
 * Drives the search bar. onCreate wires the views, hint, keyboard and a text watcher. The
 * watcher's onQueryChanged then decides the page state: empty text shows the home page and
 * history, while non-empty text either shows suggestions or submits at once. Searches also start
 * from the IME search key and from event-bus events sent by suggestion and history clicks. The
 * searchSubmitted flag is shared between these paths and is used up by the next non-empty query
 * change. onCreate must run before anything else, since most methods dereference the views and
 * textWatcher with !!.
 */
package com.cyvetec.librarysearch.refactor.controller

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.event.SearchSugChangeEvent
import com.cyvetec.librarysearch.event.SearchSugEvent
import com.cyvetec.librarysearch.manager.SearchPostFilterManager
import com.cyvetec.librarysearch.refactor.event.SearchDataChangeEvent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.utils.SearchUtils
import com.cyvetec.librarysearch.view.widget.SearchTextWatcher
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索框使用类
 */
class SearchEditController(delegate: SearchDelegate) : SearchBaseController(delegate),
    View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * All view fields are filled in onCreate from the delegate; the !! uses elsewhere rely on that
     * having happened.
     */
    private var cancelButton: TextView? = null
    private var clearButton: ImageView? = null
    private var backButton: ImageView? = null
    private var searchInput: EditText? = null
    private var textWatcher: SearchTextWatcher? = null

    /**
     * Other controllers are looked up by string name through the delegate. fragmentController is
     * cached once found, while tipsController and rltController are fetched again on every query
     * change.
     */
    private var tipsController: SearchTipsController? = null
    private var sugController: SearchSugController? = null
    private var rltController: SearchRltController? = null
    private var fragmentController: SearchFragmentController? = null

    /**
     * One-shot flag: when true, the next non-empty query change submits directly instead of
     * showing suggestions. onQueryChanged resets it to false right after reading it.
     */
    private var searchSubmitted = false
    /**
     * Resource hint chosen by search mode in onCreate; restoreHint compares the shown hint with
     * it.
     */
    private var defaultHint: String? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LogUtil.log("SearchRefactor ", " onCreate ")
        // Registers the three @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this)
        cancelButton = delegate.findView(R.id.search_bar_cancel)
        backButton = delegate.findView(R.id.image_search_back)
        clearButton = delegate.findView(R.id.ic_search_searchbar_del)
        searchInput = delegate.findView(R.id.search_input)

        backButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        clearButton?.setOnClickListener(this)

        searchInput?.setOnEditorActionListener(this)

        searchInput?.requestFocus()

        //设置默认hint
        val isCommunitySearch = delegate.dataProvider.isCommunitySearch()
        defaultHint = if (isCommunitySearch) {
            UIUtil.getString(R.string.search_hint_community)
        } else {
            UIUtil.getString(R.string.search_hint_comic)
        }
        val searchHint = delegate.dataProvider.getSearchHint()
        // An empty or null provider hint falls back to defaultHint, so community mode then shows
        // search_hint_community.
        val hint: String? =
            if (TextUtils.isEmpty(searchHint)) defaultHint else searchHint
        searchInput?.hint = hint

        searchInput?.postDelayed({ KKSoftKeyboardHelper.showKeyboard(searchInput, false) } , 500)

        // The watcher must be built before it is added as a lifecycle observer and text listener,
        // because both calls use textWatcher!!.
        initTextWatcher()
        lifecycle.addObserver(textWatcher!!)
        searchInput?.addTextChangedListener(textWatcher)
    }

    /**
     * Resets the hint to the mode's resource string whenever the shown hint differs from
     * defaultHint.
     */
    private fun restoreHint() {
        if (!TextUtils.equals(defaultHint, searchInput!!.hint)) {
            searchInput!!.hint = UIUtil.getString(
                if (delegate.dataProvider.isCommunitySearch()) R.string.search_hint_community
                else R.string.search_hint_comic
            )
        }
    }

    /**
     * Shows the clear button. It then either switches to the suggestion list and asks the
     * presenter to load it, or, when quickSearchFlag is set, submits s right away.
     */
    private fun updateSearchMode(s: String, quickSearchFlag: Boolean) {
        clearButton!!.visibility = View.VISIBLE

        if (!quickSearchFlag) {//搜索下拉列表
            backButton!!.visibility = View.GONE
            cancelButton!!.visibility = View.VISIBLE

            if (sugController == null)
                sugController =
                    delegate.findController("SearchSugController") as SearchSugController?

            if (fragmentController == null)
                fragmentController =
                    delegate.findController("SearchFragmentController") as SearchFragmentController?
            fragmentController!!.showSugList()

            delegate.rltPresenter.loadSugListData()
        } else {//快捷搜索
            submitSearch(s)
        }
    }

    /**
     * 搜索提交
     * @param s keyWord
     */
    private fun submitSearch(s: String) {
        // Stores the keyword, switches the bar to result mode (back shown, cancel hidden), hides
        // the keyboard and refreshes the fragment title.
        delegate.dataProvider.setKeyword(s)

        backButton!!.visibility = View.VISIBLE
        cancelButton!!.visibility = View.GONE

        KKSoftKeyboardHelper.hideKeyboard(searchInput)
        if (fragmentController == null) {
            fragmentController =
                delegate.findController("SearchFragmentController") as SearchFragmentController?
        }

        fragmentController!!.updateTitle()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Restores the provider's keyword on every start; setInputText ignores empty or unchanged
        // values.
        setInputText(delegate.dataProvider.getKeyword())
    }

    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v.id) {
            // Back and cancel share one handler, which either clears the text or leaves the page.
            R.id.image_search_back,
            R.id.search_bar_cancel -> handleBackOrClear(v)
            R.id.ic_search_searchbar_del -> searchInput!!.setText("")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v);
    }

    private fun handleBackOrClear(v: View) {
        // The clear button's visibility stands for "input has text": the watcher makes it
        // INVISIBLE on empty text, and updateSearchMode makes it VISIBLE.
        if (clearButton!!.visibility == View.VISIBLE) {
            searchInput!!.setText("")
        } else {
            SearchTracker.trackPageExit()
            delegate.activity.finish()
        }
    }

    /**
     * Only the IME search action is handled. Non-empty text is recorded and submitted after 500
     * ms. Empty text whose hint is neither resource hint is filled with that hint instead.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                // With no input view, the action is still consumed.
                searchInput ?: return true
                val keyword = searchInput!!.text.toString()
                val hint = searchInput!!.hint.toString()
                if (!TextUtils.isEmpty(keyword))
                    submitSearchDelayed(keyword, v)
                else if (isUserKeyword(hint))//无关键词时候从hint填充
                    fillSearchText(hint)

                // The keyboard state is read before hiding it. If the keyboard was open, the
                // search source becomes 5 and the action is consumed; otherwise false is returned.
                val wasOpen = KKSoftKeyboardHelper.isKeyboardShowing(delegate.activity)
                KKSoftKeyboardHelper.hideKeyboard(searchInput)
                if (wasOpen) {
                    delegate.dataProvider.setSearchSource(5)
                    val trackController = delegate.findController("SearchTrackController") as SearchTrackController
                    return true
                }
            }
        }
        return false
    }

    //判断是否是活动的搜索词
    private fun isUserKeyword(hint: String): Boolean {
        // True only when the hint matches neither resource hint, e.g. a hint from getSearchHint,
        // so the default placeholders never start a search.
        return !TextUtils.equals(
            hint,
            UIUtil.getString(R.string.search_hint_community)
        ) && !TextUtils.equals(hint, UIUtil.getString(R.string.search_hint_comic))
    }

    //回车键触发hint搜索
    private fun fillSearchText(hint: String) {
        // Copies the hint into the box with the cursor at its end, saves it to history like a
        // typed keyword, and raises searchSubmitted.
        restoreHint()
        searchInput!!.setText(hint)
        searchInput!!.setSelection(hint.length)
        recordSearch(hint)
        searchSubmitted = true
    }

    /**
     * History is saved at once, but submitSearch runs 500 ms later on the editor view; with a null
     * v nothing is submitted.
     */
    private fun submitSearchDelayed(keyword: String, v: TextView?) {
        recordSearch(keyword)
        v?.postDelayed({ submitSearch(keyword) }, 500)
    }

    /**
     * Saves the keyword through SearchUtils and also adds it to the history-recommend controller's
     * list.
     */
    private fun recordSearch(keyword: String) {
        SearchUtils.saveSearchKeyword(keyword)
        val historyRecommendController =
            delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController
        historyRecommendController.addHistory(keyword)
    }

    private fun setInputText(keyWord: String?) {
        // Writes keyWord only when it is non-empty and differs from the current text. For example,
        // "cat" over "cat" leaves the box untouched.
        if (!TextUtils.isEmpty(keyWord) && !TextUtils.equals(
                searchInput!!.text.toString(),
                keyWord
            )
        ) {
            searchInput!!.setText(keyWord)
            searchInput!!.setSelection(keyWord!!.length)
        }
    }

    private fun initTextWatcher() {
        textWatcher = object : SearchTextWatcher(searchInput) {
            override fun onQueryCleared() {
                val historyRecommendController =
                    delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController
                historyRecommendController.hideHistory()
            }

            override fun onQueryChanged(s: CharSequence) {
                // Trims every leading and trailing character up to space, so "  cat " becomes
                // "cat" and all-space input counts as empty.
                val keyword = s.toString().trim { it <= ' ' }

                delegate.dataProvider.setKeyword(keyword)
                tipsController = delegate.findController("SearchTipsController") as SearchTipsController
                tipsController?.updateKeyword(keyword)

                //close old rlt page
                rltController = delegate.findController("SearchRltController") as SearchRltController
                // Drops rows of view type 1105 from the result adapter whenever the query changes.
                rltController?.adapter?.removeItemByViewType(1105)
                //通知所有订阅者
                EventBus.getDefault().post(
                    SearchDataChangeEvent(
                        SearchDataChangeEvent.SearchDataType.SEARCH_KEYWORD,
                        keyword
                    )
                )

                val historyRecommendController =
                    delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController
                //result recycler gone
                rltController?.setRecyclerVisibility(View.GONE)

                // Empty query: back hidden, cancel shown, clear invisible, home page and history
                // shown, and tips filled from search history.
                if (TextUtils.isEmpty(keyword)) {
                    backButton!!.visibility = View.GONE
                    cancelButton!!.visibility = View.VISIBLE
                    clearButton!!.visibility = View.INVISIBLE

                    if (fragmentController == null)
                        fragmentController =
                            delegate.findController("SearchFragmentController") as SearchFragmentController?
                    fragmentController!!.showHomePage()
                    historyRecommendController.showHistory()

                    tipsController?.updateTips(delegate.dataProvider.getSearchHistory())
                } else {
                    // A non-empty query uses the one-shot flag (true submits, false shows
                    // suggestions) and always clears it.
                    updateSearchMode(keyword, searchSubmitted)
                    searchSubmitted = false
                }
                // Post filters are reset on every query change, empty or not.
                SearchPostFilterManager.resetFilter()
            }
        }
    }

    override fun onDestroy() {
        // Mirrors the setup in onCreate, so it too needs onCreate to have run.
        lifecycle.removeObserver(textWatcher!!)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSearchKeyChangedEvent(event: SearchKeyChangedEvent) {
        // Position 2 sets the source to 2. isFromHistory becomes the flag, so a history pick
        // submits on the following query change instead of listing suggestions.
        if (event.getPosition() == 2) {
            delegate.dataProvider.setSearchSource(2)
        }
        searchSubmitted = event.isFromHistory
        setInputText(event.getKeyword())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSugEvent?) {
        // Fills the box with the suggestion keyword, closes the keyboard and sets the source to 6.
        event?.run {
            setInputText(getSearchKeyword())
            KKSoftKeyboardHelper.hideKeyboard(searchInput)

            delegate.dataProvider.setSearchSource(6)
        }
    }

    fun hideKeyboard() {
        searchInput?.apply {
            KKSoftKeyboardHelper.hideKeyboard(this)
        }
    }

    //sug item或history列表点击更新搜索框并直接请求结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSugChangeEvent?) {
        if (event != null && !TextUtils.isEmpty(event.getKeyword())) {

            val keyWord = event.getKeyword()!!
            // The watcher is detached while the text is set, so this change shows no suggestions
            // and resets no filters. submitSearch then runs directly with the keyword.
            searchInput!!.removeTextChangedListener(textWatcher)
            setInputText(event.getKeyword())
            searchInput!!.isFocusable = true
            searchInput!!.addTextChangedListener(textWatcher)

            submitSearch(keyWord)
        }
    }

    companion object
}
