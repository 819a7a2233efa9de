package com.cyvetec.library.downloader.ui

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * The spinner DialogShowHelper shows while a downloaded file is being installed.
 */
class LoadingDialog(activity: Activity) : Dialog(activity) {
    init {
        setCancelable(false)
        setContentView(ProgressBar(activity))
    }
}
