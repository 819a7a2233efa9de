/*
 * Shows a confirmation dialog through DialogUtil. Delete runs onConfirmed, cancel has an empty
 * handler, and onDismiss is handed straight to DialogUtil.
 */
package com.dordero.new_work_appointment.utils

import android.content.Context
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.new_work_appointment.R
import com.cyvetec.library.base.utils.ResourcesUtils

object DeleteConfirmDialog {

    fun show(context: Context?, onConfirmed: () -> Unit, onDismiss: () -> Unit) {
        // A null context skips the dialog silently, so neither callback runs.
        context ?: return
        DialogUtil.showDialog(context,
                DialogTextConfig(ResourcesUtils.getString(
                        com.dordero.new_work_appointment.R.string.my_appointment_confirm_delete)),
                negativeButton = DialogButtonConfig(ResourcesUtils.getString(R.string.cancel)) {},
                positiveButton = DialogButtonConfig(ResourcesUtils.getString(R.string.delete), true) {
                    onConfirmed()
                }, onDismiss = onDismiss)
    }
}
