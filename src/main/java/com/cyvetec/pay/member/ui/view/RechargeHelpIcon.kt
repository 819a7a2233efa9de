/*
 * Shows one help entry as an icon above a title, filled from a UserGuideIcon, and hides itself
 * when the data lacks an icon address or an action target. setData checks the data through
 * hasValidData first. It then loads the image, sets the text and attaches a click listener that
 * runs the icon's action and reports the click for analytics.
 */
package com.cyvetec.pay.member.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvetec.client.library.pay.R
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.pay.member.model.UserGuideIcon
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RechargeHelpIcon @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.item_recharge_help_icon, this)
        orientation = VERTICAL
    }

    /**
     * Safe to call again for each new item, because a valid item sets the view back to visible
     * after an earlier call hid it.
     */
    fun setData(icon: UserGuideIcon?) {
        if (!hasValidData(icon)) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        FrescoImageHelper.create().load(icon?.icon)
            .forceNoPlaceHolder()
            .into(findViewById<KKSimpleDraweeView>(R.id.helpIcon))

        findViewById<TextView>(R.id.helpTips).text = icon?.title

        setOnClickListener {
            NavActionHandler.Builder(context, icon?.actionTarget).execute()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * A null icon fails both checks, so it counts as invalid without any extra null test.
     */
    private fun hasValidData(icon: UserGuideIcon?): Boolean {
        return !TextUtils.isEmpty(icon?.icon) && icon?.actionTarget != null
    }
}
