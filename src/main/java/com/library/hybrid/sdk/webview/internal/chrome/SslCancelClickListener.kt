/*
 * Dialog button listener that cancels the wrapped SslErrorHandler, so the page with the
 * certificate error is not loaded, then reports the click via trackDialog.
 */
package com.library.hybrid.sdk.webview.internal.chrome

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslCancelClickListener (private val handler: SslErrorHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.cancel()
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
