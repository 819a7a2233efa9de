package com.minotia.localpic.pic_group.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds a collapsed view and an expanded view (checkbox_for_cropview) and shows one of them at a
 * time: expand() shows the expanded view, collapse() the collapsed one.
 */
class ChildTransformViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class State { EXPANDED, COLLAPSED }

    private var collapsedView: View? = null
    private var expandedView: View? = null
    private var state = State.EXPANDED

    fun initViewId(collapsedView: View?, expandedView: View?, state: State) {
        this.collapsedView = collapsedView
        this.expandedView = expandedView
        show(state)
    }

    fun getState(): State = state

    fun expand() = show(State.EXPANDED)

    fun collapse() = show(State.COLLAPSED)

    private fun show(state: State) {
        this.state = state
        expandedView?.visibility = if (state == State.EXPANDED) View.VISIBLE else View.GONE
        collapsedView?.visibility = if (state == State.COLLAPSED) View.VISIBLE else View.GONE
    }
}
