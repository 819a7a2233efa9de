/*
 * Runs the search bar of a search screen: it finds the bar's views through the delegate, wires
 * click and IME listeners, sets the hint, subscribes to EventBus and shows the keyboard after a
 * delay. Typed text goes through a SearchTextWatcher to onQueryChanged, which stores the trimmed
 * keyword, updates the tips and result controllers and posts a SearchDataChangeEvent. Empty text
 * restores the home page and history; other text goes to search, which either loads suggestions
 * or, when keyChanged is set, calls performSearch to show results. keyChanged and
 * suppressTextWatcher are shared flags set by the event handlers, setInputText and the setter, and
 * consumed by the next text callback. onCreate must run before onDestroy, because both dereference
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
import com.cyvetec.library.businessbase.mvp.BaseMvpFragment
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.librarysearch.event.SearchSugChangeEvent
import com.cyvetec.librarysearch.event.SearchSugEvent
import com.cyvetec.librarysearch.manager.SearchPostFilterManager
import com.cyvetec.librarysearch.refactor.event.SearchDataChangeEvent
import com.cyvetec.librarysearch.refactor.tacker.SearchTracker
import com.cyvetec.librarysearch.track.model.SearchClickModel
import com.cyvetec.librarysearch.track.model.SearchColumClickModel
import com.cyvetec.librarysearch.utils.SearchUtils
import com.cyvetec.librarysearch.view.widget.SearchTextWatcher
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sibling controllers are found by string name through delegate.findController and cached in
 * nullable fields; the !! on fragmentController assumes a "SearchFragmentController" is
 * registered.
 */
class SearchEditControllerUS(delegate: SearchDelegate?) : SearchBaseController(delegate), View.OnClickListener, TextView.OnEditorActionListener {
    private var inputEditText: EditText? = null
    private var returnButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var deleteButton: ImageView? = null
    private var headerView: View? = null

    private var hintText: String? = null
    /**
     * When true, the next non-empty text change runs a full search instead of loading suggestions;
     * set by setInputText and handleSearchKeyChangedEvent, and cleared after each non-empty
     * change.
     */
    private var keyChanged: Boolean = false
    private var textWatcher: SearchTextWatcher? = null
    private var tipsController: SearchTipsController? = null
    private var fragmentController: SearchFragmentController? = null
    private var sugController: SearchSugController? = null
    private var rltController: SearchRltController? = null

    /*
    * when true, the next text watcher callback is skipped
    * */
    private var suppressTextWatcher: Boolean = false


    fun setSuppressTextWatcher(suppressTextWatcher: Boolean) {
        this.suppressTextWatcher = suppressTextWatcher
    }

    fun isSuppressTextWatcher(): Boolean {
        return suppressTextWatcher
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LogUtil.log("SearchRefactor ", " onCreate ")
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        cancelButton = delegate.findView(R.id.search_bar_cancel_us) as ImageView?
        headerView = delegate.findView(R.id.search_bar_header)
        inputEditText = delegate.findView(R.id.search_input_us) as EditText?
        returnButton = delegate.findView(R.id.mIVReturn) as ImageView?
        deleteButton = delegate.findView(R.id.ic_search_searchbar_del) as ImageView?


        cancelButton?.setOnClickListener(this)
        returnButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)

        inputEditText?.setOnClickListener(this)
        inputEditText?.setOnEditorActionListener(this)
        inputEditText?.requestFocus()
        // hintText keeps the default hint for the current search mode (community or comic), so
        // resetHint can tell when a custom hint is showing.
        hintText = UIUtil.getString(if (delegate.dataProvider.isCommunitySearch()) R.string.search_hint_community else R.string.search_hint_comic)

        // A hint from the data provider wins; a null or empty one falls back to the default.
        var hint: String? = delegate.dataProvider.getSearchHint()
        if (TextUtils.isEmpty(hint)) {
            hint = hintText
        }

        inputEditText?.setHint(hint)

        // The show request is posted to the field and runs 500 ms later.
        inputEditText?.postDelayed({ KKSoftKeyboardHelper.showKeyboard(inputEditText, false) }, 500)


        // initTextWatcher has to come first, since the next two lines use textWatcher and the
        // observer is removed again in onDestroy.
        initTextWatcher()
        lifecycle.addObserver(textWatcher!!)
        inputEditText?.addTextChangedListener(textWatcher)
    }

    /**
     * Puts the default hint back only when a different one, such as a provider hint, is shown.
     */
    private fun resetHint() {
        if (!TextUtils.equals(hintText, inputEditText!!.hint)) {
            inputEditText!!.hint = UIUtil.getString(if (delegate.dataProvider.isCommunitySearch()) R.string.search_hint_community else R.string.search_hint_comic)
        }
    }

    /**
     * With keyChange false it switches to the suggestion list and asks the presenter to load
     * suggestions; keyword is only used when keyChange is true.
     */
    private fun search(keyword: String, keyChange: Boolean) {

        deleteButton!!.visibility = View.VISIBLE
        if (!keyChange) {
            if (sugController == null) {
                sugController = delegate.findController("SearchSugController") as SearchSugController?
            }

            if (fragmentController == null) {
                fragmentController = delegate.findController("SearchFragmentController") as SearchFragmentController?
            }
            fragmentController!!.showSugList()

            delegate.rltPresenter.loadSugListData()

        } else {
            performSearch(keyword)
        }


    }

    /**
     * The keyword goes to the data provider before the fragment switch; showSearchResult receives
     * whether results are already visible.
     */
    private fun performSearch(keyword: String?) {
        delegate.dataProvider.setKeyword(keyword)
        KKSoftKeyboardHelper.hideKeyboard(inputEditText)
        if (fragmentController == null) {
            fragmentController = delegate.findController("SearchFragmentController") as SearchFragmentController?
        }
        fragmentController!!.showSearchResult(fragmentController!!.isResultShown)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // On each start the field is synced with the provider's keyword; an empty keyword leaves
        // the field as it is.
        setInputTextIfChanged(delegate.dataProvider.getKeyword())
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.search_bar_cancel_us) {
            onCancel(v)
        } else if (id == R.id.ic_search_searchbar_del) {
            inputEditText!!.setText("")
        } else if (id == R.id.search_input_us) {

            // A tap on the field is tracked against the visible page: the results page when
            // fragmentController exists and shows results, else the intermediate page.
            var pageCode = "SearchIntermediatePage"
            val result = fragmentController != null && fragmentController!!.isResultShown

            val fragment = if (result) {
                pageCode = "SearchResultsPage"
                fragmentController?.getResultFragment()
            } else {
                pageCode = "SearchIntermediatePage"
                fragmentController?.getHomePageFragment()
            }

            SearchColumClickModel().apply {
                CurPage = pageCode
            }.with(fragment).track()


        } else if (id == R.id.mIVReturn) {
            // Nothing happens if no history controller is registered.
            val node = delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController?
            node?.dismissSearch()
        }

    }

    private fun onCancel(view: View) {
        SearchTracker.trackPageExit()
        delegate.activity.finish()
    }

    /**
     * Handles only IME_ACTION_SEARCH. Non-empty text is recorded and searched after 500 ms; empty
     * text with a non-default hint copies the hint into the field and sets keyChanged, so the
     * watcher runs a full search. Returns true when the field is null or the keyboard was open,
     * otherwise false.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val searchInput = inputEditText
            if (searchInput == null) {
                return true
            }

            val text = searchInput.text.toString()
            val hint = searchInput.hint.toString()

            if (!TextUtils.isEmpty(text)) {
                searchDelayed(text, v)
            } else if (isNotDefaultHint(hint)) {
                setInputText(hint)
            }

            // Keyboard state must be read before hiding it; search source 5 and click tracking
            // apply only when it was showing.
            val wasOpen = KKSoftKeyboardHelper.isKeyboardShowing(delegate.activity)
            KKSoftKeyboardHelper.hideKeyboard(inputEditText)
            if (wasOpen) {
                delegate.dataProvider.setSearchSource(5)

                val trackController = delegate.findController("SearchTrackController") as SearchTrackController?

                var fragment: BaseMvpFragment<*>? = null
                val result = fragmentController != null && fragmentController!!.isResultShown
                var pagerCode: String? = "SearchIntermediatePage"
                if (result) {
                    pagerCode = "SearchResultsPage"
                    fragment = fragmentController?.getResultFragment()
                } else {
                    fragment = fragmentController?.getHomePageFragment()
                }
                // Click type 3 marks a search from the keyboard; suggestion clicks below use type
                // 2.
                SearchClickModel(text, 3, pagerCode ?: "无").with(fragment).track()

                return true
            }
        }

        return false
    }

    /**
     * For example, a hint equal to the community default returns false, so an empty submit with
     * that hint does nothing.
     */
    private fun isNotDefaultHint(hint: String): Boolean {
        return !TextUtils.equals(hint, UIUtil.getString(R.string.search_hint_community))
                && !TextUtils.equals(hint, UIUtil.getString(R.string.search_hint_comic))
    }

    /**
     * Records history and sets keyChanged so the next non-empty onQueryChanged calls performSearch
     * rather than loading suggestions.
     */
    private fun setInputText(text: String) {
        resetHint()
        inputEditText!!.setText(text)
        inputEditText!!.setSelection(text.length)

        recordSearchHistory(text)

        keyChanged = true
    }

    /**
     * History is recorded at once; the search is posted on the editor view 500 ms later, and no
     * search runs when view is null.
     */
    private fun searchDelayed(text: String, view: TextView?) {
        recordSearchHistory(text)

        view?.postDelayed({ performSearch(text) }, 500)
    }

    private fun recordSearchHistory(text: String) {
        SearchUtils.saveSearchKeyword(text)
        // The cast is non-null, so a missing history controller throws here.
        val node = delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController
        node.addHistory(text)
    }

    /**
     * Empty or identical text is ignored, so no extra text-change callback fires; otherwise the
     * cursor is put at the end.
     */
    private fun setInputTextIfChanged(text: String?) {
        if (TextUtils.isEmpty(text)) {
            return
        }

        if (!TextUtils.equals(inputEditText!!.text.toString(), text)) {
            inputEditText!!.setText(text)
            inputEditText!!.setSelection(text!!.length)
        }
    }


    private fun initTextWatcher() {
        textWatcher = object : SearchTextWatcher(inputEditText) {

            override fun onQueryCleared() {
                // Clearing the query hides the history list.
                val node = delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController
                node.hideHistory()
            }

            override fun onQueryChanged(src: CharSequence) {


                if (this@SearchEditControllerUS.isSuppressTextWatcher()) {
                    this@SearchEditControllerUS.setSuppressTextWatcher(false)
                    return
                }

                // Trims spaces and control characters from both ends, for example "  abc \n"
                // becomes "abc".
                val keyword = src.toString().trim { it <= ' ' }
                delegate.dataProvider.setKeyword(keyword)
                tipsController = delegate.findController("SearchTipsController") as SearchTipsController?
                tipsController?.updateKeyword(keyword)

                rltController = delegate.findController("SearchRltController") as SearchRltController?
                rltController?.adapter?.removeItemByViewType(1105)

                EventBus.getDefault().post(SearchDataChangeEvent(SearchDataChangeEvent.SearchDataType.SEARCH_KEYWORD, keyword))
                val node = delegate.findController("SearchHistoryRecommendController") as SearchHistoryRecommendController

                rltController?.setRecyclerVisibility(View.GONE)

                // Empty keyword: cancel shown, delete hidden, home page shown unless results are
                // visible, in which case results are shown again with true; history and tips are
                // refilled.
                if (TextUtils.isEmpty(keyword)) {
                    this@SearchEditControllerUS.cancelButton!!.visibility = View.VISIBLE
                    this@SearchEditControllerUS.deleteButton!!.visibility = View.INVISIBLE


                    if (fragmentController == null) {
                        fragmentController = delegate.findController("SearchFragmentController") as SearchFragmentController?
                    }

                    if (fragmentController != null && !fragmentController!!.isResultShown) {
                        fragmentController!!.showHomePage()
                    } else {
                        fragmentController!!.showSearchResult(true)
                    }

                    node.showHistory()

                    tipsController?.updateTips(delegate.dataProvider.getSearchHistory())

                } else {
                    search(keyword, keyChanged)
                    // keyChanged lasts for one non-empty change only.
                    keyChanged = false

                }

                // Post filters are reset on every change that is not suppressed.
                SearchPostFilterManager.resetFilter()
            }
        }
    }

    override fun onDestroy() {
        lifecycle.removeObserver(textWatcher!!)
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleSearchKeyChangedEvent(event: SearchKeyChangedEvent) {
        // Position 2 sets search source 2; other positions keep the current source.
        if (event.getPosition() == 2) {
            delegate.dataProvider.setSearchSource(2)
        }
        // A key from history makes the resulting text change run a full search.
        keyChanged = event.isFromHistory()

        setInputTextIfChanged(event.getKeyword())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSugEvent?) {
        if (event != null) {
            // The suggestion keyword goes into the field, the keyboard is hidden and the search
            // source is set to 6.
            this.setInputTextIfChanged(event.getSearchKeyword())
            KKSoftKeyboardHelper.hideKeyboard(this.inputEditText)
            delegate.dataProvider.setSearchSource(6)
        }
    }

    fun hideKeyboard() {
        if (this.inputEditText != null) {
            KKSoftKeyboardHelper.hideKeyboard(inputEditText)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SearchSugChangeEvent?) {

        // A non-empty keyword is tracked as click type 2; if the event is visible, tracking is all
        // that happens.
        if (event != null && !TextUtils.isEmpty(event.getKeyword())) {

            val keyword = event.getKeyword()
            val resultShown = fragmentController != null && fragmentController!!.isResultShown
            var pageCode: String? = "SearchIntermediatePage"
            var fragment: BaseMvpFragment<*>? = null
            if (resultShown) {
                pageCode = "SearchResultsPage"
                fragment = fragmentController?.getResultFragment()
            } else {
                pageCode = "SearchIntermediatePage"
                fragment = fragmentController?.getHomePageFragment()
            }

            keyword?.let {
                SearchClickModel(it, 2, pageCode ?: "无").with(fragment).track()
            }

            if (event.isVisible()) {
                return
            }

            // The watcher is detached while the text is set, so this change does not load
            // suggestions; performSearch below runs the search directly.
            inputEditText!!.removeTextChangedListener(textWatcher)


            this.setInputTextIfChanged(event.getKeyword())
            inputEditText!!.setFocusable(true)
            inputEditText!!.addTextChangedListener(textWatcher)

            performSearch(keyword)

        } else if (event != null) {
            // An event with an empty keyword clears the field, with the watcher still attached,
            // and switches to the home page fragment.
            inputEditText!!.setText("")

            fragmentController?.let {
                val fragment = it.showHomePage()
                if (fragment != null) {
                    fragmentController?.showFragment(fragment)
                }
            }

        }
    }

    companion object
}
