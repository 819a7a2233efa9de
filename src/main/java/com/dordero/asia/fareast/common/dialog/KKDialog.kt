package com.dordero.asia.fareast.common.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.ActivityUtils

/**
 * A dialog that shows an AKKDialogWindow: the window's content fills the dialog, the window's
 * cancel (notifyCancel) closes it, and the attach listener gets the window once its views exist.
 */
class KKDialog private constructor(
    context: Context,
    private val dialogWindow: AKKDialogWindow,
    private val attachListener: OnAttachListener?,
    private val dismissListener: OnDismissListener?
) : Dialog(context) {

    fun interface OnAttachListener {
        fun onAttach(window: AKKDialogWindow)
    }

    fun interface OnDismissListener {
        fun onDismiss()
    }

    init {
        val activity = ActivityUtils.findActivity(context) ?: ActivityRecordMgr.getInstance().getTopActivity()
        val frame = FrameLayout(context)
        if (activity != null) {
            dialogWindow.inflateView(activity, LayoutInflater.from(context), frame)?.let { root ->
                frame.addView(root, dialogWindow.getLayoutParams())
            }
        }
        setContentView(frame)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(dialogWindow.getCancelable())
        dialogWindow.setCancelListener(object : AKKDialogWindow.OnCancelListener {
            override fun onCancel() {
                dismiss()
            }
        })
        setOnDismissListener { dismissListener?.onDismiss() }
    }

    override fun show() {
        val activity = ActivityUtils.findActivity(context)
        if (activity != null && ActivityUtils.isActivityInvalid(activity)) {
            return
        }
        super.show()
        attachListener?.onAttach(dialogWindow)
    }

    class Builder(private val context: Context) {
        private lateinit var dialogWindow: AKKDialogWindow
        private var attachListener: OnAttachListener? = null
        private var dismissListener: OnDismissListener? = null

        fun setDialogWindow(window: AKKDialogWindow) = apply { dialogWindow = window }

        fun setOnAttachListener(listener: OnAttachListener) = apply { attachListener = listener }

        fun setOnDismissListener(listener: OnDismissListener) = apply { dismissListener = listener }

        fun create(): KKDialog = KKDialog(context, dialogWindow, attachListener, dismissListener)

        fun show(): KKDialog = create().also { it.show() }
    }
}
