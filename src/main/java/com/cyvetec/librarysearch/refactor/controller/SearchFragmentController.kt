/*
 * Switches the search screen between a home page, a suggestion list and a result list, and
 * restyles the search bar header. onCreate caches the bar's views once the lifecycle reaches
 * ON_CREATE, and later calls use those views. The home page and result fragments share the
 * content_main container: whichever is visible is hidden before the next is shown or added. The
 * suggestion list is added to its own content_sug container, which is shown or hidden instead.
 * Fragments are created lazily and kept in fields, except that a plain search always builds a new
 * result fragment.
 */
package com.cyvetec.librarysearch.refactor.controller

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.result.SearchResultFragment
import com.cyvetec.librarysearch.view.fragment.SearchHomePageFragment
import com.cyvetec.librarysearch.view.fragment.SearchSugListFragment

class SearchFragmentController : SearchBaseController {

    private var titleView: TextView? = null
    private var searchBarLayout: View? = null
    private var returnIcon: View? = null
    private var searchIcon: View? = null
    private var searchEditLayout: ConstraintLayout? = null
    private var headerLayout: ConstraintLayout? = null
    private var searchInput: EditText? = null
    private var sugContainer: View? = null

    private var homePageFragment: SearchHomePageFragment? = null
    private var sugListFragment: SearchSugListFragment? = null
    private var resultFragment: SearchResultFragment? = null

    /**
     * True only after showFragment was last given a SearchResultFragment. showHomePage sets it
     * back to false, and showing suggestions leaves it unchanged.
     */
    var isResultShown: Boolean = false
        private set

    constructor(delegate: SearchDelegate) : super(delegate)

    companion object {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        titleView = delegate.findView(R.id.search_bar_title)
        searchBarLayout = delegate.findView(R.id.search_bar_ll)
        returnIcon = delegate.findView(R.id.mIVReturn)
        searchIcon = delegate.findView(R.id.mIVIconSearch)
        searchEditLayout = delegate.findView(R.id.search_bar_search_edit)
        headerLayout = delegate.findView(R.id.search_bar_header)
        searchInput = delegate.findView(R.id.search_input_us)
        sugContainer = delegate.findView(R.id.content_sug)

        searchInput?.setPadding(0, 0, 0, 0)
    }

    private fun updateSearchBarLayout() {
        returnIcon.gone()
        searchIcon.gone()
        headerLayout.visible()

        val layoutParams = searchEditLayout?.layoutParams as? ViewGroup.MarginLayoutParams
        layoutParams?.topMargin = UIUtil.dp2px(18F)
        layoutParams?.height = UIUtil.dp2px(60F)
        searchEditLayout?.setPadding(0, 0, 0, UIUtil.dp2px(12F))
        // Assigning the params back makes the view request a new layout; editing the object alone
        // would not apply the new margin and height.
        searchEditLayout?.layoutParams = layoutParams

        searchInput?.minHeight = UIUtil.dp2px(48F)
    }

    /**
     * Only release builds restyle the bar or set the title; other builds return before touching
     * any view. Both branches apply the same layout, so only the title text differs.
     */
    fun updateTitle(resultPage: Boolean = false) {
        if (!isReleaseBuild()) {
            return
        }
        if (resultPage) {
            updateSearchBarLayout()
            titleView?.text = "Search Results"
        } else {
            updateSearchBarLayout()
            titleView?.text = ResourcesUtils.getString(R.string.search_main_header_title_us)
        }
    }

    fun showHomePage(): SearchHomePageFragment? {
        updateTitle()
        if (homePageFragment == null) {
            homePageFragment = SearchHomePageFragment.newInstance()
        }

        // Arguments are replaced only while the activity is alive and the fragment's state is
        // unsaved, because Fragment.setArguments throws once its manager has saved state.
        // Otherwise the existing fragment is returned without being shown.
        if (!activity.isFinishing && homePageFragment?.isStateSaved == false) {
            val args = Bundle()
            // key_scene is 2 when the data provider asks for the empty tip, and 1 otherwise.
            args.putInt("key_scene", if (delegate.dataProvider.shouldShowEmptyTip()) 2 else 1)
            homePageFragment?.arguments = args
            showFragment(homePageFragment)
        }

        return homePageFragment
    }

    fun showSugList() {
        if (sugListFragment == null) {
            sugListFragment = SearchSugListFragment.newInstance(delegate.dataProvider.referrer)
        }
        showSugFragment(sugListFragment)
    }

    /**
     * With sugSelectAction, the suggestion container is hidden and any existing result fragment
     * reruns the search with the current keyword and referrer; the title stays unchanged.
     * Otherwise any added result fragment is removed, and a new one is built from the provider and
     * shown, so the earlier results are discarded.
     */
    fun showSearchResult(sugSelectAction: Boolean = false) {
        val dataProvider = delegate.dataProvider
        if (sugSelectAction) {
            sugContainer.gone()
            resultFragment?.search(dataProvider.keyword, dataProvider.referrer)
        } else {
            updateTitle(true)
            resultFragment?.let {
                if (it.isAdded) {
                    beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
            resultFragment = SearchResultFragment.newInstance(dataProvider.keyword, dataProvider.shouldShowEmptyTip(), dataProvider.referrer)
            showFragment(resultFragment)
        }
    }

    private fun hideCurrentFragments(transaction: FragmentTransaction) {
        homePageFragment?.let {
            if (it.isVisible) {
                transaction.hide(it)
            }
        }

        resultFragment?.let {
            if (it.isVisible) {
                transaction.hide(it)
            }
        }
    }

    fun showFragment(fragment: Fragment?) {
        // This is set before the null check, so a null fragment also clears the flag.
        isResultShown = fragment is SearchResultFragment

        sugContainer.gone()
        fragment ?: return

        if (fragment.isAdded && !fragment.isHidden) {
            return
        }

        val transaction = beginTransaction()
        // Only the home page and result fragments are hidden here; the suggestion list sits in
        // content_sug and is covered by hiding that container.
        hideCurrentFragments(transaction)
        if (fragment.isAdded) {
            if (fragment.isHidden) {
                transaction.show(fragment)
                // commitAllowingStateLoss lets the switch go through after the activity has saved
                // its state, but the change is lost if that saved state is later restored.
                transaction.commitAllowingStateLoss()
            }
        } else {
            transaction.add(R.id.content_main, fragment, null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Shows the suggestion container first, then adds the fragment to content_sug unless it is
     * already added and visible. It does not change isResultShown.
     */
    fun showSugFragment(fragment: Fragment?) {
        sugContainer.visible()
        fragment ?: return

        if (fragment.isAdded && !fragment.isHidden) {
            return
        }

        val transaction = delegate.activity.supportFragmentManager.beginTransaction()
        transaction.add(R.id.content_sug, fragment, null)
        transaction.commitAllowingStateLoss()
    }

    private fun beginTransaction(): FragmentTransaction {
        return delegate.activity.supportFragmentManager.beginTransaction()
    }

    /**
     * Does the same lazy creation and argument update as showHomePage, but sets no title and
     * commits no transaction.
     */
    fun getHomePageFragment(): SearchHomePageFragment? {
        if (homePageFragment == null) {
            homePageFragment = SearchHomePageFragment.newInstance()
        }

        if (!activity.isFinishing && homePageFragment?.isStateSaved == false) {
            val args = Bundle()
            args.putInt("key_scene", if (delegate.dataProvider.shouldShowEmptyTip()) 2 else 1)
            homePageFragment?.arguments = args
        }
        return homePageFragment
    }

    fun getSugListFragment(): SearchSugListFragment? {
        if (sugListFragment == null) {
            sugListFragment = SearchSugListFragment.newInstance(delegate.dataProvider.referrer)
        }
        return sugListFragment
    }

    /**
     * Creates the result fragment only if none exists; unlike showSearchResult, it never replaces
     * an existing one.
     */
    fun getResultFragment(): SearchResultFragment? {
        if (resultFragment == null) {
            val dataProvider = delegate.dataProvider
            resultFragment = SearchResultFragment.newInstance(dataProvider.keyword, dataProvider.shouldShowEmptyTip(), dataProvider.referrer)
        }
        return resultFragment
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
