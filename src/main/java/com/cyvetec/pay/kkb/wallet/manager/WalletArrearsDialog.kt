package com.cyvetec.pay.kkb.wallet.manager

import android.app.Activity
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.dialog.CustomAlertDialog
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.ui.KKDialog

/**
 * Tells the user the wallet is in arrears (balance below zero). Confirm asks for a fresh look at
 * the wallet; cancel gives up.
 */
fun WalletManager.Companion.showArrearsDialog(
    activity: Activity?,
    cancelable: Boolean,
    action: CustomAlertDialog.CustomAlertDialogAction?
) {
    if (activity == null || Utility.isActivityInvalid(activity)) return
    KKDialog.Builder(activity)
        .setTitle(ResourcesUtils.getString(R.string.wallet_arrears_title))
        .setMessage(ResourcesUtils.getString(R.string.wallet_arrears_message))
        .setCancelable(cancelable)
        .setCanceledOnTouchOutside(cancelable)
        .setNegativeButton(ResourcesUtils.getString(R.string.cancel)) { _, _ ->
            action?.onCancel()
        }
        .setPositiveButton(ResourcesUtils.getString(R.string.wallet_arrears_confirm)) { _, _ ->
            action?.onConfirm()
        }
        .show()
}
