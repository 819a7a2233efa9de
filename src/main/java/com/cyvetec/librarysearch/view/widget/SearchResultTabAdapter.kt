/*
 * Drives a row of search-result tabs in which at most one position is highlighted. The adapter
 * keeps a single selectedPosition. Both holder types compare it with their bound position to
 * choose bold, selected styling or normal styling. A tap on an unselected tab stores the new
 * position, reports it through callback and rebinds every item. The holder layout comes from
 * headerType and the indicator size from the fields when holders are created, so those setters
 * must run before the list is shown, while colors and text sizes apply on the next bind.
 */
package com.cyvetec.librarysearch.view.widget

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.libraryrecycler.adapter.BaseRecyclerAdapter
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.libraryrecycler.viewholder.BaseRecyclerHolder
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.library.ui.view.BorderView
import com.cyvetec.search.abtest.SearchAbTest
import org.jetbrains.cyvetec.anko.textColor

class SearchResultTabAdapter : BaseRecyclerAdapter<SearchTabBean>() {
    /**
     * Index of the item drawn as selected, so 0 highlights the first tab by default. Assigning it
     * directly does not refresh any views, unlike selectPosition.
     */
    var selectedPosition: Int = 0
    var callback: OnResultCallback<Int>? = null
        private set
    private var selectedColor = UIUtil.getColor(R.color.color_333333)
    private var normalColor = UIUtil.getColor(R.color.color_333333)
    private var selectedTextSize = 16f
    private var normalTextSize = 16f
    private var indicatorWidth = 20f
    private var indicatorHeight = 4f
    private var indicatorRadius = 2.5f
    // 1: plain tab with indicator, 2: rounded "selected rec" tab
    private var headerType = 1
    /**
     * -1 marks a gradient end as unset. Because -1 is opaque white as an ARGB int, that color
     * cannot be chosen for either end.
     */
    private var gradientStartColor = -1
    private var gradientEndColor = -1

    fun setSelectedTextColor(color: Int) {
        selectedColor = color
    }

    fun setNormalTextColor(color: Int) {
        normalColor = color
    }

    fun setSelectedTabTextSize(size: Float) {
        selectedTextSize = size
    }

    fun setNormalTabTextSize(size: Float) {
        normalTextSize = size
    }

    /**
     * Read only in HeaderVH's init, so it affects only holders created after this call.
     */
    fun setIndicatorCornerRadius(radius: Float) {
        indicatorRadius = radius
    }

    fun setSelectedStartColor(color: Int) {
        gradientStartColor = color
    }

    fun setSelectedEndColor(color: Int) {
        gradientEndColor = color
    }

    fun setResultCallback(callback: OnResultCallback<Int>) {
        this.callback = callback
    }

    /**
     * Selects a tab from code without invoking callback. The full refresh is needed so the
     * previously selected tab is rebound with normal styling.
     */
    fun selectPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun getCurrentPosition(): Int {
        return selectedPosition
    }

    fun setTabHeaderType(type: Int) {
        headerType = type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored and every holder follows headerType. Holders already created keep
        // their layout if the type changes later.
        if (headerType == 2)
            return HeaderSelectedRecVH(ViewHolderUtils.inflate(parent, R.layout.search_result_tab_selected_rec))
        return HeaderVH(ViewHolderUtils.inflate(parent, R.layout.search_result_tab_view))
    }

    private inner class HeaderVH constructor(itemView: View) : BaseRecyclerHolder(itemView) {
        private val tabNumLazy = bindView<TextView>(R.id.mTvTabNum)

        private val tabNumView: TextView
            get() = this.tabNumLazy.value

        init {
            itemView.setOnClickListener({
                // Tapping the tab that is already selected does nothing, so callback fires only on
                // a real change. selectedPosition is updated first, so a callback that reads
                // getCurrentPosition sees the new index.
                if (selectedPosition != getAdapterPosition()) {
                    selectedPosition = getAdapterPosition()
                    callback?.call(selectedPosition)
                    this@SearchResultTabAdapter.notifyDataSetChanged()
                }
            })

            // Sizes are given in dp and applied once per holder. For example, the defaults give a
            // 20 by 4 dp bar with 2.5 dp corners.
            with(itemView.findViewById<BorderView>(R.id.mViewIndicator)) {
                UIUtil.setViewWidth(this, UIUtil.dp2px(indicatorWidth))
                UIUtil.setViewHeight(this, UIUtil.dp2px(indicatorHeight))
                UIUtil.setRadius(this, UIUtil.dp2px(indicatorRadius))
            }
        }

        override fun bind(position: Int) {
            val searchTabBean = this@SearchResultTabAdapter.getItem(position)
            // The count view follows SearchAbTest.shouldHideTabNum() on every bind rather than
            // being fixed when the holder is created.
            tabNumView.visibility = if (SearchAbTest.shouldHideTabNum()) View.GONE else View.VISIBLE
            // Both branches set the text, color, weight and size, so a recycled view never keeps
            // the previous tab's styling.
            if (selectedPosition == position) {
                with(itemView.findViewById<TextView>(R.id.mTvTabTitle)) {
                    text = searchTabBean?.tabTitle
                    this.textColor = selectedColor
                    this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    this.textSize = selectedTextSize
                }
                with(itemView.findViewById<TextView>(R.id.mTvTabNum)) {
                    text = searchTabBean?.tabNum
                    this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
                itemView.findViewById<BorderView>(R.id.mViewIndicator).visibility = View.VISIBLE
            } else {
                with(itemView.findViewById<TextView>(R.id.mTvTabTitle)) {
                    text = searchTabBean?.tabTitle
                    this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    this.textColor = normalColor
                    this.textSize = normalTextSize
                }
                with(itemView.findViewById<TextView>(R.id.mTvTabNum)) {
                    text = searchTabBean?.tabNum
                    this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // INVISIBLE rather than GONE keeps the indicator's space, so tabs do not shift
                // when the selection moves.
                itemView.findViewById<BorderView>(R.id.mViewIndicator).visibility = View.INVISIBLE
            }
        }
    }

    private inner class HeaderSelectedRecVH constructor(v: View) : BaseRecyclerHolder(v) {
        private val titleView: TextView = itemView.findViewById(R.id.tvTitle)

        init {
            itemView.setOnClickListener({
                // Same guard and ordering as HeaderVH, so callback sees only real changes and the
                // new index is already stored.
                if (selectedPosition != this.adapterPosition) {
                    selectedPosition = this.adapterPosition
                    callback?.call(selectedPosition)
                    this@SearchResultTabAdapter.notifyDataSetChanged()
                }
            })
        }

        override fun bind(position: Int) {
            val data = this@SearchResultTabAdapter.getItem(position)
            if (selectedPosition == position) {
                titleView.text = data?.tabTitle
                titleView.textColor = selectedColor
                titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                titleView.textSize = selectedTextSize
                val startColor = gradientStartColor
                val endColor = gradientEndColor
                // The custom gradient is used only when both ends are set. Otherwise the colors
                // come from selectedColor at 10% and 25% alpha, with the same 1 dp and 16 dp
                // sizes.
                if (startColor != -1 && endColor != -1) {
                    UIUtil.setStrokeRoundBackground(itemView, startColor, endColor, 1.dpToPx(), 16.dpToPx())
                } else {
                    UIUtil.setStrokeRoundBackground(itemView,
                            UIUtil.colorWithAlpha(selectedColor, 0.1f), UIUtil.colorWithAlpha(selectedColor, 0.25f), 1.dpToPx(), 16.dpToPx())
                }
                // Marks the view as selected so state-based drawables in the layout can react.
                itemView.isSelected = true
            } else {
                itemView.isSelected = false
                titleView.text = data?.tabTitle
                titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                titleView.textColor = normalColor
                titleView.textSize = normalTextSize
                // A transparent background replaces the selected background that a recycled view
                // may still carry.
                val transparent = UIUtil.getColor(R.color.color_00000000)
                UIUtil.setRoundRectBackground(itemView, transparent, transparent, 16f)
            }

        }

    }
}
