package com.cyvetec.library.libabroadcomponentaccount.libapi

import android.content.Context

/**
 * Lets the account screens open the app's Terms of Service and Privacy Policy through the
 * listener the app sets at start.
 */
object IAccountCallListenerManager {
    private var listener: IAccountCallListener? = null

    fun setListener(listener: IAccountCallListener) {
        this.listener = listener
    }

    fun openUserAgreement(context: Context) {
        listener?.onOpenServiceAgreement(context)
    }

    fun openPrivacyPolicy(context: Context) {
        listener?.onOpenPrivacyPolicy(context)
    }
}
