package com.cyvetec.library.libabroadcomponentaccount.libapi

import android.content.Context

/**
 * What the app does when the account screens ask for its legal pages.
 */
interface IAccountCallListener {
    fun onOpenServiceAgreement(context: Context)

    fun onOpenPrivacyPolicy(context: Context)
}
