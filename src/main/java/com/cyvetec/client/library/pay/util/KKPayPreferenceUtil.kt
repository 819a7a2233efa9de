package com.cyvetec.client.library.pay.util

import android.content.Context
import com.cyvetec.library.base.Global

/**
 * Pay choices kept across launches.
 */
object KKPayPreferenceUtil {
    private const val PREF_NAME = "kk_pay_preference"
    private const val KEY_LAST_PAY_TYPE = "last_pay_type"

    /**
     * Remembers the pay type the user chose last.
     */
    fun saveLastPayType(payType: Int) {
        Global.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_LAST_PAY_TYPE, payType)
            .apply()
    }
}
