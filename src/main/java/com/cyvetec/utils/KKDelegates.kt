/*
 * Builds preference property delegates: preference reads and writes the "prefs" store (type 1) and
 * vipPreference the "vip_account_prefs" store (type 3).
 */
package com.cyvetec.utils

import android.content.Context
import com.cyvetec.library.base.Global

object KKDelegates {
    fun <T : Any> preference(context: Context, name: String, default: T)
            = KtPreferenceUtils(Global.getContext(), name, default, 1)

    fun <T : Any> vipPreference(context: Context, name: String, default: T)
            = KtPreferenceUtils(Global.getContext(), name, default, 3)
}
