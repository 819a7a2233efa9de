/*
 * Picks the dialog class from the source value. Sources 0 and 4 get the V2 recharge dialog, and
 * any other value gets a PayTypesChooseDialog that receives the source as its chooseType. A null
 * context gives null.
 */
package com.cyvetec.pay.tripartie.paytype.dialog

import android.content.Context

/**
 * 选择框工厂
 *
 */
/**
 * Pay Type Choose Dialog Factory
 */
class PayTypeChooseDialogFactory {
    companion object {
        /**
         * 创建支付方式选择对话框
         */
        fun createDialog(source: Int, context: Context?): BasePayChooseDialog? {
            if (context == null) return null
            if (source == 0|| source == 4) {
                return KKBRechargeeDialogV2(context)
            } else {
                return PayTypesChooseDialog(context, source)
            }
        }
    }
}
