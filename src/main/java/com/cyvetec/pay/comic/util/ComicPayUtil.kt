/*
 * Pay helpers that map the auto-pay flag to a numeric pay type and show the toast for turning on
 * auto-buy for the first time.
 */
package com.cyvetec.pay.comic.util

import android.app.Activity
import com.dordero.asia.fareast.common.toast.EnKKToast
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ResourcesUtils

class ComicPayUtil {

    companion object {
        fun resolvePayType(autoPay: Boolean?): Int{
            // Only an explicit true gives 3; false and null both give 2.
            return if(autoPay==true) 3 else 2
        }


        /**
         * 展示首次开启自动购买toast
         */
        fun showFirstAutoPayToast(activity: Activity) {
            EnKKToast.createForActivity(
                activity,
                ResourcesUtils.getString(R.string.first_auto_pay_toast_text)
            ).setStyle(1).show()
        }
    }
}
