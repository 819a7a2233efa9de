package com.dordero.asia.fareast.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvetec.library.base.utils.ActivityUtils
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.button.KKButton

/**
 * The overseas screens' confirm dialog: an optional image, title, subtitle and content, and one
 * or two buttons. A button runs its click and closes the dialog.
 */
object DialogUtil {

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context?,
        textConfig: DialogTextConfig?,
        imageConfig: DialogImageConfig? = null,
        positiveButton: DialogButtonConfig? = null,
        negativeButton: DialogButtonConfig? = null,
        cancelable: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ): Dialog? {
        context ?: return null
        if (ActivityUtils.isActivityInvalid(context)) return null
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.base_common_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setOnDismissListener { onDismiss?.invoke() }

        setTextOrHide(dialog.findViewById(R.id.base_dialog_title), textConfig?.getTitleStr())
        setTextOrHide(dialog.findViewById(R.id.base_dialog_subtitle), textConfig?.getSubTitleStr())
        setTextOrHide(dialog.findViewById(R.id.base_dialog_content), textConfig?.getContentStr())

        if (imageConfig != null) {
            val imageView: ImageView = dialog.findViewById(
                if (imageConfig.getImagePosition() == ImagePosition.Top) R.id.base_dialog_image_top else R.id.base_dialog_image_middle
            )
            imageView.visibility = View.VISIBLE
            if (imageConfig.getImageRes() != 0) {
                imageView.setImageResource(imageConfig.getImageRes())
            }
        }

        bindButton(dialog, dialog.findViewById(R.id.base_dialog_positive), positiveButton)
        bindButton(dialog, dialog.findViewById(R.id.base_dialog_negative), negativeButton)
        dialog.show()
        return dialog
    }

    private fun setTextOrHide(view: TextView, text: CharSequence?) {
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.text = text
    }

    private fun bindButton(dialog: Dialog, button: KKButton, config: DialogButtonConfig?) {
        if (config == null) {
            button.visibility = View.GONE
            return
        }
        button.bind(config.getBtText(), config.isGrey()) { view ->
            config.getOnClick().invoke(view)
            dialog.dismiss()
        }
    }
}
