/*
 * Handles business codes from search requests. Code 5010 opens a confirm dialog with the server
 * message and reports the code as handled. Any other code returns false and is left to other
 * handlers. The dialog gets a light background whose lower corners are rounded.
 */
package com.cyvetec.librarysearch.net

import android.app.Activity
import android.content.Context

import androidx.core.content.ContextCompat

import com.cyvetec.library.businessbase.util.DialogUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.net.codeprocessor.BizCodeHandler
import com.cyvetec.library.search.R

class SearchCodeHandler(private val context: Context?) : BizCodeHandler {

    companion object {}

    override fun handleBizCode(code: Int, message: String?): Boolean {
        if (code == 5010) {
            showSensitiveWordsDialog(context, message)
            return true
        }
        return false
    }

    private fun showSensitiveWordsDialog(context: Context?, message: String?) {
        // When Utility.isActivityInvalid(context) holds, no dialog appears, yet code 5010 is still reported as
        // handled.
        if (Utility.isActivityInvalid(context)) {
            return
        }
        // 弹窗背景Drawable
        val radius = UIUtil.getDimensionPixelSize(R.dimen.dimens_24dp).toFloat()
        val drawable = UIUtil.createGradientDrawable(
            ContextCompat.getColor(context!!, R.color.color_FFF7F9FA),
            ContextCompat.getColor(context, R.color.color_FFF7F9FA),
            0,
            0f
        )
        // cornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two bottom corners get the radius.
        drawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        // The context is passed to the dialog only if it is an Activity. If no dialog comes back,
        // the safe calls skip setting its background.
        DialogUtils.showConfirmDialog(
            context as? Activity,
            null,
            message,
            null,
            UIUtil.getString(R.string.sensitive_words_search),
            null
        ) {
            // 关闭弹窗时无需额外处理
        }?.window?.setBackgroundDrawable(drawable)
    }
}
