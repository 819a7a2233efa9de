/*
 * Fragment that lists search suggestions in a RecyclerView and shows a separate view when there
 * are none. newInstance stores the trigger page in the arguments, and onActivityCreated passes it
 * to the adapter as the search source. The adapter and layout manager are created in
 * onActivityCreated, so showSugList must not be called before then or the lateinit adapter throws.
 * Dragging the list hides the soft keyboard.
 */
package com.cyvetec.librarysearch.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.ui.view.ExtraLinearLayoutManager
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils
import com.cyvetec.library.search.R
import com.cyvetec.librarysearch.refactor.adapter.SearchSugListAdapter
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper
import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil

/**
 * 搜索联想界面
 *
 */

class SearchSugListFragment : ButterKnifeFragment() {
    companion object {
        fun newInstance(triggerPage: String): SearchSugListFragment {
            val fragment = SearchSugListFragment()
            val bundle = Bundle()
            bundle.putString("triggerPage", triggerPage)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Views of fragment_search_sug_list (in place of the Kotlin synthetic view imports).
    private val mRecyclerView: RecyclerView get() = requireView().findViewById(R.id.mRecyclerView)
    /**
     * Each access looks the view up again, and requireView throws if the fragment's view does not
     * exist yet.
     */
    private val mSugNoDataView: View get() = requireView().findViewById(R.id.mSugNoDataView)

    private lateinit var mExtraLinearLayoutManager: ExtraLinearLayoutManager
    private lateinit var searchSugListAdapter: SearchSugListAdapter


    override fun getLayoutId(): Int {
        return R.layout.fragment_search_sug_list
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when the fragment was created without newInstance's bundle.
        val searchSource = arguments?.getString("triggerPage")
        mRecyclerView.run {
            setHasFixedSize(true)
            RecyclerViewUtils.setupRecyclerView(this)
        }
        // context!! throws if the fragment is not attached at this point.
        searchSugListAdapter = SearchSugListAdapter(context!!)
        searchSugListAdapter.setSearchSource(searchSource)
        mExtraLinearLayoutManager = object : ExtraLinearLayoutManager(activity, mRecyclerView) {
            // Position changes are ignored.
            override fun onItemPositionChanged(lastPosition: Int, newPosition: Int) {
            }

        }
        mExtraLinearLayoutManager.setRecycleChildrenOnDetach(true)
        mRecyclerView.setLayoutManager(mExtraLinearLayoutManager)
        mRecyclerView.setAdapter(searchSugListAdapter)

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Events for a list that fails the AopRecyclerViewUtil check are dropped before
                // any handling.
                if(!AopRecyclerViewUtil.isValid(recyclerView)){
                    return
                }
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a user drag hides the keyboard; settling and idle states leave
                // it alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KKSoftKeyboardHelper.hideKeyboard(mRecyclerView)
                }
            }
        })
    }

    override fun onVisible() {
        super.onVisible()
    }

    fun showSugList(data: List<*>, keyword: String?) {
        // The enable state is reset before the new keyword and data are set, so each list starts
        // from the adapter's reset state.
        searchSugListAdapter.resetSugEnable()
        searchSugListAdapter.setKeyword(keyword)
        searchSugListAdapter.setData(data)
        // A full refresh, because the whole data list has been replaced.
        searchSugListAdapter.notifyDataSetChanged()
        // The no-data view follows the list size: 0 items makes it VISIBLE, while 3 items makes it
        // GONE.
        if (data.isEmpty()) {
            mSugNoDataView.visibility = View.VISIBLE
        } else {
            mSugNoDataView.visibility = View.GONE
        }
    }
}
