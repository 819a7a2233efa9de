/*
 * Builds a help-center block from a RechargeHelperCenterModel: a row of up to three guide icons,
 * each handed to its own RechargeHelpIcon, and a list of up to three question rows taken from the
 * first help-info entry. Each setData call clears the old question rows before adding new ones, so
 * repeated calls do not stack rows.
 */
package com.cyvetec.pay.member.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.pay.member.model.RechargeHelperCenterModel

class RechargeHelperCenterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val itemLimit = 3
    init {
        View.inflate(context, R.layout.item_recharge_help_center_view, this)
        orientation = VERTICAL
    }

    fun setData(model: RechargeHelperCenterModel?) {
        findViewById<LinearLayout>(R.id.questionViewList).removeAllViews()
        if (CollectionUtils.isEmpty(model?.userGuideIcons)) {
            findViewById<LinearLayout>(R.id.helpIconsLayout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.helpIconsLayout).visibility = View.VISIBLE
            // getOrNull gives null for a missing position, and a RechargeHelpIcon hides itself on
            // null, so a list of two icons leaves the third slot gone.
            findViewById<RechargeHelpIcon>(R.id.helpIcon1).setData(model?.userGuideIcons?.getOrNull(0))
            findViewById<RechargeHelpIcon>(R.id.helpIcon2).setData(model?.userGuideIcons?.getOrNull(1))
            findViewById<RechargeHelpIcon>(R.id.helpIcon3).setData(model?.userGuideIcons?.getOrNull(2))
        }

        // Returns here when the model, its first help info or that entry's questions are null,
        // which leaves the question list empty. take(itemLimit) caps the rows at three.
        for (item in model?.payHelpInfos?.getOrNull(0)?.questions?.take(itemLimit) ?: return) {
            findViewById<LinearLayout>(R.id.questionViewList).addView(
                RechargeQuestionItem(context).apply {
                    setData(item)
                }
            )
        }
    }
}
