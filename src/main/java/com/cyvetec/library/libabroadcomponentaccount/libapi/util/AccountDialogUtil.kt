/*
 * Shows a three-option gender picker dialog and returns the chosen code to the caller through a
 * callback. The attach listener looks up the option rows, their check icons and the submit button,
 * and keeps the pending choice in a local variable that the click handlers capture. Each row click
 * overwrites that choice and reruns one refresh lambda, which restyles all three rows together.
 * Only the submit button passes the choice to updateGender and closes the window, so a choice is
 * reported only when submit is pressed.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dordero.asia.fareast.common.button.KKButton
import com.dordero.asia.fareast.common.dialog.KKDialog
import com.dordero.asia.fareast.common.dialog.KKDialogWindow
import com.cyvetec.utils.softkeyboard.SupportSoftKeyboardUtil
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.libabroadcomponentaccount.libapi.R

/**
 * Description:一些特别dialog
 */
object AccountDialogUtil {
    /**
     * 显示EN性别选择的dialog
     * 女：2
     * 男：1
     * 其它：0
     * @param gender 当前性别 - 女：2，男：1，其它：0
     */
    fun showSelectENGender(
        context: Context,
        gender: Int,
        updateGender: (gender: Int) -> Unit
    ) {
        KKDialog.Builder(context)
            .setDialogWindow(KKDialogWindow(R.layout.account_dialog_en_select_gender))
            .setOnAttachListener { window ->
                val mRLFemale = window.findView(R.id.mRLFemale) as? RelativeLayout
                val mRLMale = window.findView(R.id.mRLMale) as? RelativeLayout
                val mRLOther = window.findView(R.id.mRLOther) as? RelativeLayout

                // Sizes the spacer view to the navigation bar height. The layout params are
                // assigned back to the view so that the changed height is applied.
                val view = window.findView(R.id.mNavigationBarHeightView) as? View
                view?.layoutParams = view?.layoutParams?.apply {
                    height = SupportSoftKeyboardUtil.getNavigationBarHeight(context)
                }
                val mIVFemale = window.findView(R.id.mIVFemale) as? ImageView
                val mIVMale = window.findView(R.id.mIVMale) as? ImageView
                val mIVOther = window.findView(R.id.mIVOther) as? ImageView

                val mBTSubmit = window.findView(R.id.mBTSubmit) as? KKButton

                // Starts from the caller's current value. The row clicks below change it, and it
                // is read only on submit, so a row tapped without submitting is discarded.
                var select = gender
                // Sets the style of every row on each call instead of toggling one row, so exactly
                // one row has the selected background and one icon is visible. Any value other
                // than 2 or 1, such as 0 or an unexpected 5, falls to the else branch and marks
                // Other.
                val refreshSex = {
                    when (select) {
                        2 -> {
                            //选中女
                            mRLFemale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_select_bg)
                            mRLMale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mRLOther?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mIVFemale.visible()
                            mIVMale.gone()
                            mIVOther.gone()
                        }
                        1 -> {
                            //选中男
                            mRLFemale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mRLMale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_select_bg)
                            mRLOther?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mIVFemale.gone()
                            mIVMale.visible()
                            mIVOther.gone()
                        }
                        else -> {
                            //选中其它
                            mRLFemale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mRLMale?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_un_select_bg)
                            mRLOther?.setBackgroundResource(com.cyvetec.library.libabroadcomponentaccount.libapi.R.drawable.account_en_gender_dialog_select_bg)
                            mIVFemale.gone()
                            mIVMale.gone()
                            mIVOther.visible()
                        }
                    }
                }
                // Runs once before any click, so the dialog opens showing the incoming gender.
                refreshSex()

                mRLFemale?.setOnClickListener {
                    select = 2
                    refreshSex()
                }

                mRLMale?.setOnClickListener {
                    select = 1
                    refreshSex()
                }

                mRLOther?.setOnClickListener {
                    // 0 is the Other code, but refreshSex treats every value that is not 1 or 2
                    // the same way.
                    select = 0
                    refreshSex()
                }

                // Delivers the last row tapped, or the original value if no row was tapped. For
                // example, opening with 1, tapping Female and then submitting delivers 2. The
                // dialog then closes.
                mBTSubmit?.setOnClick {
                    updateGender(select)
                    window.notifyCancel()
                }
            }
            .show()
    }
}
