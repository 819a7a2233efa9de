/*
 * Shows a tip panel with an icon, an optional title, an optional subtitle and an optional button,
 * all filled in from an ErrorBean. bind makes the panel visible and hides any text whose resource
 * id is null. A button click goes to the caller's refresh callback with the button's current text.
 */
package com.cyvetec.library.libtopicdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libtopicdetail.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.topic_detail_layout_no.view.*

class ErrorLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {

    // XML inflation calls this two-argument form, which passes 0 as defStyle.
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children to this layout, so mIVTip and
        // the other synthetic views can be found on it; this runs in init, before bind can be
        // called.
        inflate(context, R.layout.topic_detail_layout_no, this)
    }

    fun bind(errorBean: ErrorBean, refresh: (type: String) -> Unit) {
        this.visible()
        mIVTip.setImageResource(errorBean.iconRes)
        if (errorBean.titleRes == null) {
            mTVTipTitle.gone()
        } else {
            mTVTipTitle.visible()
            mTVTipTitle.setText(errorBean.titleRes!!)
        }

        if (errorBean.subTitleRes == null) {
            mTVTipSubTitle.gone()
        } else {
            mTVTipSubTitle.visible()
            mTVTipSubTitle.setText(errorBean.subTitleRes!!)
        }

        if (errorBean.showButton) {
            mBTTip.visible()
        } else {
            mBTTip.gone()
        }

        // The text is set even when the button is gone, so the label read back on click is always
        // this bean's buttonText.
        mBTTip.setText(errorBean.buttonText)
        mBTTip.setOnClickListener {
            refresh.invoke(mBTTip.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
