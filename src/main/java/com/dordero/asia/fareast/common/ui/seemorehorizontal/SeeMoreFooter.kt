/*
 * Inflates its own layout and reacts to refresh-layout state changes. It flips the arrow icon
 * while the drag is far enough to load on release, and sends text straight to the inflated text
 * view.
 */
package com.dordero.asia.fareast.common.ui.seemorehorizontal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dordero.asia.fareast.common.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

class SeeMoreFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalFooter(context, attrs, defStyleAttr) {

    /**
     * The lazy lookups run on first use, after init has inflated the layout. Eager initialisers
     * here would run before the inflate and find no views.
     */
    private val mIcon: View by lazy {
        findViewById(R.id.see_more_footer_icon)
    }
    private val mText: TextView by lazy {
        findViewById(R.id.text)
    }

    init {
        inflate(context, R.layout.see_more_footer, this)
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState
    ) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (newState == RefreshState.ReleaseToLoad) {
            // The icon animates between 0° and 180°, so any other state, such as loading or a
            // cancelled drag, turns it back.
            mIcon.animate().rotation(180f)
        } else {
            mIcon.animate().rotation(0f)
        }
    }

    override fun setText(text: CharSequence?) {
        mText.text = text
    }

}
