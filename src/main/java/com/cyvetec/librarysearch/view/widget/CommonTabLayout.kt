/*
 * Hosts a horizontal RecyclerView of tabs inflated from a layout, centres the chosen tab and
 * reports the selection. The constructor wires a CenterLayoutManager and a SearchResultTabAdapter.
 * When the adapter reports a position through its result callback, onTabSelected smooth-scrolls
 * that tab to the middle. If the position lies inside the list last passed to setTabs, it also
 * sends a PostTabSelectedModel to the registered listener. The styling setters only forward values
 * to the adapter.
 */
package com.cyvetec.librarysearch.view.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.search.data.PostTabSelectedModel

class CommonTabLayout : LinearLayout {
    private var adapter: SearchResultTabAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: CenterLayoutManager? = null
    private var tabSelectedCallback: OnResultCallback<PostTabSelectedModel>? = null
    /**
     * The list last given to setTabs, read for titles and for the bounds check in onTabSelected.
     */
    private var tabs: MutableList<SearchTabBean>? = null

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setupViews()
    }

    private fun setupViews() {
        layoutManager = CenterLayoutManager(context)
        layoutManager!!.orientation = HORIZONTAL
        adapter = SearchResultTabAdapter()
        recyclerView = inflate(context, R.layout.search_result_tab_layout, this)
                .findViewById(R.id.mRecyclerView)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        recyclerView?.clearOnScrollListeners()
        // Positions reported by the adapter are routed into onTabSelected, which scrolls and
        // notifies the listener.
        adapter?.setResultCallback {
            onTabSelected(this@CommonTabLayout, it)
        }
    }

    fun setTabSelectedListener(callback: OnResultCallback<PostTabSelectedModel>?) {
        tabSelectedCallback = callback
    }

    fun setTabs(tabs: MutableList<SearchTabBean>?) {
        this.tabs = tabs
        adapter?.setData(tabs)
    }

    fun setSelectedPosition(index: Int) {
        // Returns early if the RecyclerView was not found in the inflated layout.
        recyclerView ?: return
        adapter?.selectPosition(index)
    }

    fun setOnScrollListener(scrollListener: RecyclerView.OnScrollListener?) {
        // A null listener throws here; each call adds another listener rather than replacing an
        // earlier one.
        recyclerView?.addOnScrollListener(scrollListener!!)
    }

    fun setScroll(dx: Int?) {
        // A null dx is ignored; the scroll is immediate and horizontal only.
        dx ?: return

        recyclerView?.let { it.scrollBy(dx, 0) }
    }

    fun getSelectedPosition(): Int {
        // Falls back to 0 when there is no adapter.
        return adapter?.getCurrentPosition() ?: 0
    }

    fun setSelectedTextColor(color: Int) {
        adapter?.setSelectedTextColor(color)
    }

    fun setNormalTextColor(color: Int) {
        adapter?.setNormalTextColor(color)
    }

    fun setSelectedTextSize(size: Float) {
        adapter?.setSelectedTabTextSize(size)
    }

    fun setNormalTextSize(size: Float) {
        adapter?.setNormalTabTextSize(size)
    }

    fun setIndicatorMarginTop(marginTop: Float) {
        adapter?.setIndicatorCornerRadius(marginTop)
    }

    fun setSelectedStyle(selectedStyle: Int) {
        adapter?.setTabHeaderType(selectedStyle)
    }

    fun setSelectedSolidColor(selectedSolidColor: Int) {
        adapter?.setSelectedStartColor(selectedSolidColor)
    }

    fun setSelectedStrokeColor(selectedStrokeColor: Int) {
        adapter?.setSelectedEndColor(selectedStrokeColor)
    }

    fun setItemDecoration(left: Int) {
        // Only a call made while the RecyclerView has no decorations installs one, so later calls
        // with another left value have no effect; if the RecyclerView is null the comparison fails
        // and nothing happens.
        if (recyclerView?.itemDecorationCount == 0) {
            recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildAdapterPosition(view)
                    // The first item gets left padding and the last gets right padding of the same
                    // size; with a single item, position 0 matches both, but only the left side is
                    // set because the first branch wins.
                    val count = state.itemCount - 1 //最后一个item的位置
                    if (position == 0) {
                        outRect.left = left
                    } else {
                        if (position == count) {
                            outRect.right = left
                        }
                    }
                }
            })
        }
    }

    fun getCurrentTabTitle(): String? {
        // Reads the title at the adapter's current position from the local list; returns null when
        // no tabs were set.
        return tabs?.get(getSelectedPosition())?.tabTitle
    }


    companion object {
        private fun onTabSelected(tabLayout: CommonTabLayout, position: Int) {
            val layoutManager = tabLayout.layoutManager
            if (layoutManager != null) {
                // The CenterLayoutManager override never reads the state, so a fresh
                // RecyclerView.State is enough; negative positions are dropped there before any
                // scroll starts.
                layoutManager.smoothScrollToPosition(tabLayout.recyclerView!!, RecyclerView.State(), position)
            }
            val event = PostTabSelectedModel()
            // No event is sent for negative positions or positions outside tabs.
            if (position >= 0) {
                // For an in-range position the event carries that tab's title as text, with a null
                // title becoming "null" through toString, and the position as the selected index.
                if (!CollectionUtils.isEmpty(tabLayout.tabs) && position <= tabLayout.tabs!!.size - 1) {
                    event.setTabName(tabLayout.tabs?.get(position)?.tabTitle.toString())
                    event.setSelectedIndex(position)
                    event.setPosition(2000)
                    tabLayout.tabSelectedCallback?.call(event)
                }
            }
        }
    }
}
