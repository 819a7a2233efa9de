/*
 * Tab strip built on a RecyclerView: setup wires a SlideTabAdapter, the delegate's decoration and
 * a LinearLayoutManager, then loads items. The layout passes itself to the adapter as the click
 * listener, so taps on rows come back to onTabSelected. Taps and setSelectTabPos both go through
 * selectTab, which keeps the layout's and the adapter's selected index in step, rebinds the old
 * and new rows and scrolls the choice into view.
 */
package com.dordero.asia.fareast.common.ui.slidetab

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ui.EnableGestureRecyclerView
import com.cyvetec.library.base.utils.ScreenUtils

class SlideTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EnableGestureRecyclerView(context, attrs, defStyleAttr), SlideTabClickListener {
    private var selectedPosition = 0
    private var delegate: SlideTabDelegate? = null
    /**
     * Pixel offset from the list start where the selected tab is scrolled to, a quarter of the
     * screen width: a screen 1080 px wide gives 270.
     */
    private val itemOffset = ScreenUtils.getScreenWidth() / 4
    private var orientation: Int = 0

    fun setup(type: Int, list: List<Any?>?, delegate: SlideTabDelegate) {
        // Only the first call wires the adapter; later calls just replace the items and ignore the
        // delegate passed in.
        if (this.delegate == null) {
            this.delegate = delegate
            adapter = SlideTabAdapter(this.delegate!!, this)
            delegate.getItemDecoration()?.let {
                addItemDecoration(it)
            }

            val linearLayoutManager = LinearLayoutManager(context)
            // Orientation 0 gives a horizontal strip, and any other value gives a vertical one.
            if (orientation == 0) {
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            } else {
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            }

            layoutManager = linearLayoutManager
        }

        (adapter as? SlideTabAdapter)?.setItems(
            SlideTabDataFactory.instance.createItems(
                type, list
            )
        )
    }

    fun setSelectTabPos(position: Int) {
        // Sets the selection from code without telling the delegate's listener.
        if (position == selectedPosition) return
        selectTab(position)
    }

    override fun onTabSelected(position: Int) {
        // Tapping the tab that is already selected does nothing; otherwise the delegate's listener
        // hears of the tap before the rows change.
        if (position == selectedPosition) return
        delegate?.getClickListener()?.onTabSelected(position)
        selectTab(position)
    }

    private fun selectTab(position: Int) {
        val oldPos = selectedPosition
        selectedPosition = position
        if (adapter is SlideTabAdapter) {
            (adapter as SlideTabAdapter).setSelectedPosition(position)
        }
        // Both the new and the old rows must rebind, since a holder gets its selected flag only
        // when it is bound.
        adapter?.notifyItemChanged(position)
        adapter?.notifyItemChanged(oldPos)
        if (layoutManager is LinearLayoutManager) {
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                selectedPosition,
                itemOffset
            )
        } else {
            // Any other layout manager just brings the item into view, with no offset.
            scrollToPosition(selectedPosition)
        }
    }
}
