package com.cyvetec.library.libabroadsocial.libapi.api

import android.app.Activity
import android.content.Context

/**
 * One third-party sign-in (Google, Facebook) as QuickLoginManager drives it.
 */
interface IQuickLoginPlatform {
    fun login(context: Context, appId: String?, redirectUrl: String?, listener: ILoginListener?)

    fun logout(activity: Activity)
}
