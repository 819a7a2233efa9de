package com.dordero.asia.fareast.common.ext

import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.toast.EnKKToast
import com.cyvetec.library.base.utils.ResourcesUtils

/**
 * Extension function for String to show error toast
 */
fun String.showErrorToast() {
    val drawable = ResourcesUtils.getDrawable(R.drawable.common_icon_toast_error)
    // Both toasts use the same 16 by 16 icon size and differ only in the drawable.
    EnKKToast.create(this)
        .withIcon(drawable, ResourcesUtils.dpToPx(16), ResourcesUtils.dpToPx(16))
        .show()
}

/**
 * Extension function for String to show success toast
 */
fun String.showSuccessToast() {
    val drawable = ResourcesUtils.getDrawable(R.drawable.common_icon_toast_success)
    EnKKToast.create(this)
        .withIcon(drawable, ResourcesUtils.dpToPx(16), ResourcesUtils.dpToPx(16))
        .show()
}
