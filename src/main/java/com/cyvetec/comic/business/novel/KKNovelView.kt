/*
 * Inflates a horizontal novel layout into a RelativeLayout and draws its title and tips text in
 * fake bold. Taps go to the view's own OnClickListener with position 0 and no extra data, but only
 * when UIUtil.isValidClick(300) allows them. A long-click listener set on the view is also
 * attached to the tips text.
 */
package com.cyvetec.comic.business.novel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.KKTextView

class KKNovelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {

    var reasonEnable = true

    var onClickListener: OnClickListener? = null

    companion object {
        private const val THROW_OPTIMIZE_TIME: Long = 300
    }

    init {
        inflate(context, R.layout.view_novel_horizontal, this)

        // 防止快速重复点击
        setOnClickListener {
            if (UIUtil.isValidClick(THROW_OPTIMIZE_TIME)) {
                onClickListener?.onItemClick(0,null)
            }
        }

        (findViewById<View>(R.id.titleView) as KKTextView).paint.isFakeBoldText = true
        (findViewById<View>(R.id.tipsView) as TextView).paint.isFakeBoldText = true
    }

    /**
     * Puts the same listener on the tipsView child, so a long press there gets the same handling
     * as one on the view itself.
     */
    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        super.setOnLongClickListener(listener)
        (findViewById<View>(R.id.tipsView) as TextView)
            .setOnLongClickListener(listener)
    }

    interface OnClickListener{
        fun onItemClick(position: Int, extraData: Any?)
    }
}
