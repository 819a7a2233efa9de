/*
 * A back-arrow image view that, when tapped, finishes the Activity found from its context and then
 * reports the click to the Sensors Data tracker.
 */
package com.cyvetec.rtngaea.back.button

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.cyvetec.client.library.gaea.R
import com.cyvetec.gaea.utils.ContextUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BackButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.kk_toolbar_back_dark)
        setOnClickListener {
            // When no Activity comes back, nothing is finished, but the click is still tracked.
            val activity = ContextUtil.findActivity(context as? ContextWrapper)
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
