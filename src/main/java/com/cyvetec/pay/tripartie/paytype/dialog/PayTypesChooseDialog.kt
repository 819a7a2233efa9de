/*
 * Pay-type dialog built on dialog_recharge_good_pay whose only own control is the cancel button,
 * which dismisses the dialog and notifies the cancel listener through cancelChoose. Its list uses
 * RechargePayTypesChooseAdapter, created with the good and the chooseType passed by the factory.
 */
package com.cyvetec.pay.tripartie.paytype.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.cyvetec.client.library.pay.R
import com.cyvetec.pay.tripartie.paytype.adapter.BasePayTypeChooseAdapter
import com.cyvetec.pay.tripartie.paytype.adapter.RechargePayTypesChooseAdapter

class PayTypesChooseDialog(private val context: Context, private val chooseType: Int) :
    BasePayChooseDialog(context),
    View.OnClickListener {

    /**
     * The layout must be set here, before bindContent looks up the header and list views.
     */
    init {
        setContentView(R.layout.dialog_recharge_good_pay)
        findViewById<RelativeLayout>(R.id.mCancelBtn)?.setOnClickListener(this@PayTypesChooseDialog)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.mCancelBtn) {
            cancelChoose()
        }
    }

    override fun createAdapter(): BasePayTypeChooseAdapter = RechargePayTypesChooseAdapter(context, rechargeGood, chooseType)
}
