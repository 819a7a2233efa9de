/*
 * Recharge dialog on the V2 layout with a cancel and a confirm button. The list adapter is kept in
 * a field so that confirm can read its current selection. Confirm posts a PayTypeSelectEvent with
 * the selected pay type and the good and leaves the dialog open; cancel goes through cancelChoose.
 */
package com.cyvetec.pay.tripartie.paytype.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.util.ViewUtils
import com.cyvetec.pay.comic.event.PayTypeSelectEvent
import com.cyvetec.pay.tripartie.paytype.adapter.BasePayTypeChooseAdapter
import com.cyvetec.pay.tripartie.paytype.adapter.RechargePayTypesChooseAdapterV2
import org.greenrobot.eventbus.EventBus

/**
 * 充值弹层
 *
 */
/**
 * Recharge Dialog
 */
open class RechargeDialogV2(private val context: Context) : BasePayChooseDialog(context), View.OnClickListener {

    private val maxScreenWidth = 360F // 弹层模块最大显示宽度

    private var payTypesAdapter: RechargePayTypesChooseAdapterV2? = null


    init {
        setContentView(R.layout.dialog_recharge_good_pay_v2)
        // Screen width in pixels divided by density gives the width in dp. Example: 1080 px at
        // density 3 is 360 dp, so 20 dp side margins are added, while 1440 px at density 3 is 480
        // dp and keeps the layout's own margins.
        if (UIUtil.getScreenWidth(getContext()) / UIUtil.getDensity() <= maxScreenWidth) {
            ViewUtils.setMarginLeft(findViewById<RelativeLayout>(R.id.dialogRootLayout), UIUtil.dp2px(20F), true)
            ViewUtils.setMarginRight(findViewById<RelativeLayout>(R.id.dialogRootLayout), UIUtil.dp2px(20F), true)
        }
        findViewById<ImageView>(R.id.mCancelBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.payConfirmBtn).setOnClickListener(this)
    }

    override fun createAdapter(): BasePayTypeChooseAdapter {
        // Stored so that onClick can read selectedPayType from the adapter; bindContent calls this
        // each time it binds.
        payTypesAdapter = RechargePayTypesChooseAdapterV2(context, rechargeGood)
        return payTypesAdapter!!
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mCancelBtn -> {
                cancelChoose()
            }
            R.id.payConfirmBtn -> {
                // The selected pay type is null until a list has been bound, and also when the
                // filtered list was empty.
                EventBus.getDefault().post(PayTypeSelectEvent(payTypesAdapter?.selectedPayType, rechargeGood))
            }
        }
    }
}
