package com.cyvetec.pay.tripartie.paytype.dialog

import android.content.Context

/**
 * 快看币充值方式选择弹层
 *
 */
/**
 * Cyvetec Balance Recharge Dialog
 */
class KKBRechargeeDialogV2(private val context: Context) : RechargeDialogV2(context)
