/*
 * A filter chip that inflates view_filter into itself and keeps references to its label, icon and
 * target child. setFilterText and setStatus turn isDefault into the view's selected state and pick
 * the matching icon; the getters hand the label and target view to callers.
 */
package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.ui.KKTextView

class FilterView : ConstraintLayout {
    private var filterTextView: KKTextView? = null
    private var filterIconView: ImageView? = null
    private var targetViewField: View? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Both constructors run this, and inflate attaches the layout to this view before the
     * findViewById lookups, so the children exist when they are searched for.
     */
    private fun initViews() {
        ConstraintLayout.inflate(context, R.layout.view_filter, this)
        targetViewField = findViewById(R.id.view_target)
        filterTextView = findViewById(R.id.tv_filter)
        filterIconView = findViewById(R.id.iv_filter)
        filterTextView?.paint?.isFakeBoldText = true
    }

    /**
     * 设置筛选圈选文字
     */
    fun setFilterText(text: String, isDefault: Boolean) {
        filterTextView?.text = text
        // isDefault true clears selection and shows the default icon; false sets selection and
        // shows the selecting icon (state 1).
        if (isDefault) {
            isSelected = false
            setIcon(0)
        } else {
            isSelected = true
            setIcon(1)
        }
    }

    /**
     * 设置icon
     */
    private fun setIcon(iconState: Int) {
        // 0：默认 1：选中中 2：已选中
        when (iconState) {
            // Any value other than 1 or 2 falls through to the default icon.
            1 -> filterIconView?.setImageResource(R.drawable.icon_filter_selecting)
            2 -> filterIconView?.setImageResource(R.drawable.icon_filter_selected)
            else -> filterIconView?.setImageResource(R.drawable.icon_filter_default)
        }
    }

    /**
     * 设置筛选状态
     */
    fun setStatus(isDefault: Boolean) {
        if (isDefault) {
            isSelected = false
            setIcon(0)
        } else {
            isSelected = true
            setIcon(1)
        }
    }

    fun getFilterContentView(): KKTextView? {
        return filterTextView
    }

    fun getTargetView(): View? {
        return targetViewField
    }

    companion object
}
