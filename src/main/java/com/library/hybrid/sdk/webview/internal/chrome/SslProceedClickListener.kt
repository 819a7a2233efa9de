/*
 * Dialog button listener that tells the wrapped SslErrorHandler to proceed despite the certificate
 * error, then reports the click via trackDialog.
 */
package com.library.hybrid.sdk.webview.internal.chrome

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslProceedClickListener (private val handler: SslErrorHandler) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.proceed()
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
