package com.cyvetec.library.businessbase.util

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialogs: a message with a positive button (and optionally a negative one); a button's
 * listener gets the clicked button view, and the dialog closes after it.
 */
object DialogUtils {

    @JvmStatic
    fun showConfirmDialog(
        activity: Activity?,
        title: String?,
        message: String?,
        negativeText: String?,
        positiveText: String?,
        negativeListener: ((View) -> Unit)?,
        positiveListener: ((View) -> Unit)?
    ): AlertDialog? {
        if (activity == null || Utility.isActivityInvalid(activity)) return null
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, null)
            .apply { if (negativeText != null) setNegativeButton(negativeText, null) }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { view ->
                dialog.dismiss()
                positiveListener?.invoke(view)
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { view ->
                dialog.dismiss()
                negativeListener?.invoke(view)
            }
        }
        dialog.show()
        return dialog
    }

    /**
     * A message from resources with an OK button.
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity?, messageRes: Int, positiveListener: ((View) -> Unit)?): AlertDialog? {
        if (activity == null) return null
        return showConfirmDialog(activity, null, activity.getString(messageRes), null,
            activity.getString(android.R.string.ok), null, positiveListener)
    }
}
