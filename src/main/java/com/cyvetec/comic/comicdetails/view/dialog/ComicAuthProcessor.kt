/*
 * Shows a blocking dialog when a comic detail response marks the account as banned, and returns
 * whether the dialog was shown.
 */
package com.cyvetec.comic.comicdetails.view.dialog

import android.view.View
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.rest.model.API.ComicDetailResponse
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.ui.KKDialog

object ComicAuthProcessor {
    // 账号埂封
    @JvmStatic
    fun showAccountBlockingDialog(response: ComicDetailResponse?, activity: BaseActivity?): Boolean {
        // Returns false, with no dialog, for a null response, an invalid activity, missing auth
        // info, or any status other than 1.
        if (response == null) {
            return false
        }
        if (ActivityUtils.isActivityInvalid(activity)) {
            return false
        }
        val comicAuthInfo = response.getComicAuthInfo() ?: return false
        if (comicAuthInfo.comicStatus != 1) {
            return false
        }
        // A null toast falls back to the default string resource. The dialog cannot be cancelled
        // or dismissed by touching outside, so only the button closes it.
        KKDialog.Builder(activity!!)
                .setMessage(comicAuthInfo.toast ?: ResourcesUtils.getString(R.string.defualt_account_blocking_toast))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(ResourcesUtils.getString(R.string.i_got_it), object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, v: View) {
                        dialog.dismiss()
                        // Pressing the button dismisses the dialog and also finishes the activity.
                        activity?.finish()
                    }
                }).show()
        return true
    }
}
