/*
 * Renders one help question as a padded text row that opens its answer page in a hybrid web view
 * when tapped. setData hides the row unless both the question title and the answer address are
 * non-empty. Otherwise it shows the title and attaches a click listener that launches the page and
 * reports the click for analytics.
 */
package com.cyvetec.pay.member.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.pay.member.model.RechargeQuestion
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RechargeQuestionItem @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        View.inflate(context, R.layout.item_recharge_help_question, this)
        // Adds 22dp of horizontal padding on each side, converted to pixels, and no vertical
        // padding.
        setPadding(UIUtil.dp2px(22f),0,UIUtil.dp2px(22f),0)
        orientation = VERTICAL
    }

    fun setData(question: RechargeQuestion?) {
        if (!hasValidData(question)) {
            visibility = View.GONE
            return
        }

        findViewById<TextView>(R.id.questionTip).text = question?.questionTitle

        // The listener is attached to the title text rather than to the whole row, so only taps on
        // the text open the answer.
        findViewById<TextView>(R.id.questionTip).setOnClickListener {
            KKWebAgentManager.launch(context, LaunchHybrid.create(question?.answerHybridUrl))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun hasValidData(question: RechargeQuestion?): Boolean {
        if (TextUtils.isEmpty(question?.questionTitle) || TextUtils.isEmpty(question?.answerHybridUrl)) {
            return false
        }

        return true
    }
}
