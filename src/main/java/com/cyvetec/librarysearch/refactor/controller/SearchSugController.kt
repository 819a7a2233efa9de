/*
 * Passes suggestion data to the suggestion list fragment and saves keywords carried by suggestion
 * events. It subscribes to the default EventBus in onCreate and unsubscribes in onDestroy, so
 * events arrive only between those two points. updateSugList reaches the fragment through
 * SearchFragmentController, which is looked up by name on first use and then cached.
 */
package com.cyvetec.librarysearch.refactor.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.cyvetec.librarysearch.event.SearchSugEvent
import com.cyvetec.librarysearch.utils.SearchUtils
import com.cyvetec.librarysearch.view.fragment.SearchSugListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSugController : SearchBaseController {

    private var sugListFragment: SearchSugListFragment? = null

    private var fragmentController: SearchFragmentController? = null

    constructor(delegate: SearchDelegate) : super(delegate)

    companion object {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBus.getDefault().register(this)
    }

    fun updateSugList(data: MutableList<*>) {
        if (fragmentController == null) {
            // The lookup is by string name, and the !! on the next line throws if no controller is
            // registered under that name.
            fragmentController = delegate.findController("SearchFragmentController")
        }

        // getSugListFragment creates the fragment if needed but does not add it to any container.
        sugListFragment = fragmentController!!.getSugListFragment()
        sugListFragment?.showSugList(data, delegate.dataProvider.keyword)

        val trackController = delegate.findController<SearchTrackController>("SearchTrackController")
        trackController?.reset()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sugEvent: SearchSugEvent) {
        if (!sugEvent.getSearchKeyword().isNullOrEmpty()) {
            SearchUtils.saveSearchKeyword(sugEvent.getSearchKeyword())
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
