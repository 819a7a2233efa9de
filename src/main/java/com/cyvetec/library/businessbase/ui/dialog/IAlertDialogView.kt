package com.cyvetec.library.businessbase.ui.dialog

import android.view.ViewGroup

/**
 * An extra view of a CustomAlertDialog, added to the dialog's container below its texts.
 */
interface IAlertDialogView {

    fun applyTo(container: ViewGroup)
}
