/*
 * Shows a delete confirmation dialog and runs the caller's callback only when the user confirms.
 * Release builds use the shared DialogUtil with a cancel button and a delete button. Other builds
 * use a KKDialog whose buttons also report clicks to the abroad tracking service when the
 * build-config switch is on.
 */
package com.cyvetec.comic.library.history.util

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.comic.library.comichistory.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.ui.KKDialog

object ConfirmDialogUtil {
    fun show(context: Context, onClick: (View) -> Unit) {
        if (isReleaseBuild()) {
            DialogUtil.showDialog(context, DialogTextConfig(ResourcesUtils.getString(R.string.read_history_delete_confirm_dialog_title)),
                null,
                DialogButtonConfig(ResourcesUtils.getString(R.string.read_history_delete_confirm_cancel), true){

                },
                DialogButtonConfig(ResourcesUtils.getString(R.string.read_history_delete_confirm_delete)){
                    // Hands the clicked view from the delete button to the caller.
                    onClick.invoke(it)
                })
        } else {
            KKDialog.Builder(context)
                .setCancelable(true)
                .setTitle(R.string.confirm_delete)
                .setPositiveButton(ResourcesUtils.getString(R.string.confirm), object :
                    KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, view: View) {
                        if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                            // The tracking service must be registered whenever the switch is on,
                            // because a null here throws before the callback runs.
                            BuildConfigServiceUtil.getAbroadTrackService()!!.trackDeleteClick(view)
                        }
                        // The callback runs before dismissal, so it executes while the dialog is
                        // still showing.
                        onClick.invoke(view)
                        dialog.dismiss()
                    }
                })
                .setNegativeButton(ResourcesUtils.getString(R.string.cancel), object :
                    KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, view: View) {
                        if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                            BuildConfigServiceUtil.getAbroadTrackService()!!.trackCancelClick(view)
                        }
                        // Cancel only tracks the click and dismisses the dialog; the caller's
                        // callback is not invoked.
                        dialog.dismiss()
                    }

                })
                .show()
        }
    }
}
