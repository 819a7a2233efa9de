/*
 * Shared base for the pay-type choosing dialogs. setData filters the offered pay types, stores the
 * good, binds the header and list, and makes the dialog non-cancelable by outside touch or back.
 * Subclasses set the content layout in their init and supply the list adapter through
 * createAdapter, which bindContent calls each time it runs. bindContent reads the filtered list
 * and good from fields, so updatePayTypes must run first, and setData keeps that order.
 */
package com.cyvetec.pay.tripartie.paytype.dialog

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.comic.ui.view.AutoHeightLayoutManager
import com.cyvetec.library.businessbase.ui.BaseDialog
import com.cyvetec.library.pay.api.PayChannelFactory
import com.cyvetec.pay.tracker.PayExceptionInfo
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.PayTypeParam
import com.cyvetec.pay.tripartie.paytype.adapter.BasePayTypeChooseAdapter
import com.cyvetec.pay.tripartie.paytypev2.RechargeDialogHeader

/**
 * Base Pay Choose Dialog
 */
abstract class BasePayChooseDialog(context: Context) : BaseDialog(context, R.style.CustomAlertDialogStyle) {
    var rechargeGood: RechargeGood? = null
        private set
    private var payTypes: MutableList<PayType>? = null
    private var layoutManager: AutoHeightLayoutManager? = null
    private var adapter: BasePayTypeChooseAdapter? = null
    private var renewing = false
    var cancelListener: CancelListener? = null

    fun setData(data: PayTypeParam?) {
        // Computed before updatePayTypes because its filter reads renewing; a renewType of 2 marks
        // a renewing good.
        renewing = data?.rechargeGood?.renewType == 2
        updatePayTypes(data?.payTypes, data?.rechargeGood)
        // Lets the pay flow reopen this dialog for a retry; showIfReady only shows it when it is
        // hidden and a good is set.
        data?.retryPayAction = { showIfReady() }
        bindContent(data)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun showIfReady() {
        if (!isShowing && rechargeGood != null) {
            show()
        }
    }

    /**
     * Always leaves a non-null list, which is empty when the input is null or empty. Example: with
     * renewing false, a shared pay type is kept without a support check, while a non-shared one
     * stays only if PayChannelFactory.isSupported accepts its payType.
     */
    fun updatePayTypes(payTypes: List<PayType>?, rechargeGood: RechargeGood?) {
        this.payTypes = mutableListOf<PayType>().apply {
            payTypes?.takeIf { it.isNotEmpty() }?.forEach {
                // shared pay types are left out for renewing goods
                if (if (it.isShare()) !renewing else PayChannelFactory.isSupported(it.payType))
                    add(it)
            }
        }
        this.rechargeGood = rechargeGood
    }

    fun bindContent(param: PayTypeParam?) {
        val localRechargeGood = rechargeGood
        val localPayTypes = payTypes
        // Both fields are null only until updatePayTypes has run. In that case the error is
        // tracked and nothing is bound.
        if (localPayTypes == null || localRechargeGood == null) {
            PayFlowManager.trackPayError(
                PayFlow.Error,
                "PayTypesChooseDialog draw", "mPayType is null or mRechargeGood is null",
                param, resultParam = null,
                info = PayExceptionInfo("支付方式选择", "支付类型为空")
            )
            return
        }
        findViewById<RechargeDialogHeader>(R.id.dialogHeader).apply {
            // The header gets the good and the first filtered pay type, or null when no pay type
            // passed the filter.
            setHeader(localRechargeGood, localPayTypes.getOrNull(0))
        }
        layoutManager = AutoHeightLayoutManager(context, localPayTypes.size)
        findViewById<RecyclerView>(R.id.mRechargePayTypesChooseView)?.setHasFixedSize(false)
        layoutManager?.setAutoMeasureEnabled(false)
        findViewById<RecyclerView>(R.id.mRechargePayTypesChooseView)?.layoutManager = layoutManager
        adapter = createAdapter()
        findViewById<RecyclerView>(R.id.mRechargePayTypesChooseView)?.adapter = adapter
        // Hands the filtered list to the newly created adapter. The V2 adapter selects the first
        // item of this list.
        adapter?.payTypes(payTypes)
    }

    abstract fun createAdapter(): BasePayTypeChooseAdapter

    override fun show() {
        super.show()
        // Checks after super.show() whether the dialog actually became visible, and reports an
        // error if it did not.
        if (!isShowing) {
            PayFlowManager.trackPayError(
                PayFlow.Error, "PayTypesChooseDialog show", "base dialog show is ", null,
                resultParam = null, info = PayExceptionInfo("支付方式选择", "支付类型为空")
            )
        }
    }

    /**
     * Dismisses first, then notifies the cancel listener if one is set.
     */
    fun cancelChoose() = dismiss().also { cancelListener?.onCancel() }

    interface CancelListener {
        fun onCancel()
    }
}
