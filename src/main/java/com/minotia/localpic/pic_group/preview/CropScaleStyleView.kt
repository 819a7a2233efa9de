/*
 * Shows a horizontal row of crop scale options and clears the other options when one is tapped,
 * reporting the tap to an outer listener. setRadioModels must run first: it stores the models,
 * builds a CropScaleViewAdapter on that list, hooks the adapter's tap callback and the two icons,
 * and sets up the expand/collapse container. A tap goes from the adapter into the callback here,
 * which updates the flags and the collapsed icon and then notifies stateListener. selectScaleStyle
 * and getScaleStyle set or read the same models directly.
 */
package com.minotia.localpic.pic_group.preview

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.base.utils.CollectionUtils
import com.luck.picture.lib.R
import com.minotia.localpic.pic_group.preview.BeanKKCropImageState.ScaleStyle

/**
 * Only a Context constructor exists, so the view is built in code.
 */
class CropScaleStyleView : RelativeLayout {

    /**
     * Holds the caller's RadioModel objects themselves, so flag changes made here are also seen
     * through the list the caller passed in.
     */
    private val radioModels = mutableListOf<RadioModel>()

    private var transformContainer: ChildTransformViewGroup? = null
    private var expandedContainer: LinearLayout? = null
    private var radioRecyclerView: RecyclerView? = null
    private var expandedIcon: ImageView? = null
    private var collapsedIcon: ImageView? = null

    private var stateListener: OnStateChangedListener? = null

    constructor(context: Context) : super(context) {
        val rootView =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.checkbox_for_cropview,
                    this
                )
        transformContainer = rootView.findViewById(R.id.transform_container)
        expandedContainer = rootView.findViewById(R.id.item_expanded_contaienr)
        radioRecyclerView = rootView.findViewById(R.id.item_radio_group)
        expandedIcon = rootView.findViewById(R.id.item_expanded)
        collapsedIcon = rootView.findViewById(R.id.item_collapsed)
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener) {
        this@CropScaleStyleView.stateListener = listener
    }

    fun setRadioModels(list: List<RadioModel>) {
        // An empty list returns early and leaves any earlier models, adapter and listeners in
        // place.
        if (CollectionUtils.isEmpty(list)) return

        radioModels.clear()
        radioModels.addAll(list)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        radioRecyclerView?.layoutManager = layoutManager
        val adapter = CropScaleViewAdapter(radioModels)
        radioRecyclerView?.adapter = adapter
        adapter.setOnStateChangedListener(object : CropScaleViewAdapter.OnStateChangedListener {
            // Matching is by scaleStyle, so every model with the tapped style takes its flag and
            // all the others are cleared. For example, with A selected, tapping B sets B true and
            // A false, and the collapsed icon shows B's imgResource.
            override fun onStateChanged(state: RadioModel) {
                radioModels.forEach {
                    when {
                        it.scaleStyle == state.scaleStyle -> {
                            it.isSelected = state.isSelected
                            collapsedIcon?.setImageResource(state.imgResource)
                        }
                        else -> {
                            it.isSelected = false
                        }
                    }
                }
                // The whole list is redrawn because the previously selected row changed too, and
                // this happens before the outer listener is told.
                adapter.notifyDataSetChanged()
                stateListener?.onStateChanged(state)
            }
        })
        // The expanded icon collapses the container and the collapsed icon expands it; each acts
        // only when the container is in the opposite state.
        expandedIcon?.setOnClickListener {
            expandContainer()
        }
        collapsedIcon?.setOnClickListener {
            collapseContainer()
        }
        // The container gets the collapsed icon, the expanded row and the EXPANDED start state,
        // and is set up again on every call.
        transformContainer?.initViewId(
            collapsedIcon,
            expandedContainer,
            ChildTransformViewGroup.State.EXPANDED
        )
    }

    /**
     * Sets the flags for a choice made in code without calling stateListener or changing the
     * collapsed icon. A style that no model has leaves all of them unselected, and null does
     * nothing.
     */
    fun selectScaleStyle(style: ScaleStyle?, animation: Boolean) {
        if (style == null) return
        radioModels.forEach {
            it.isSelected = it.scaleStyle == style
        }
        radioRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the first selected model's style, or SCALE_SELF when none is selected or no models
     * have been set.
     */
    fun getScaleStyle(): ScaleStyle {
        radioModels.forEach {
            if (it.isSelected) {
                return it.scaleStyle
            }
        }
        return ScaleStyle.SCALE_SELF
    }

    private fun expandContainer() {
        if (transformContainer?.getState() == ChildTransformViewGroup.State.EXPANDED) {
            transformContainer?.collapse()
        }
    }

    private fun collapseContainer() {
        if (transformContainer?.getState() == ChildTransformViewGroup.State.COLLAPSED) {
            transformContainer?.expand()
        }
    }

    interface OnStateChangedListener {
        fun onStateChanged(data: RadioModel)
    }

    /**
     * isSelected is changed in place by both the adapter and this view, while the other fields
     * stay fixed for each option.
     */
    data class RadioModel(
        val title: String,
        val scaleStyle: ScaleStyle,
        val scale: Float,
        val imgResource: Int,
        var isSelected: Boolean,
    )
}
