/*
 * Shows a configurable alert with an optional image, title, description, OK and Cancel buttons,
 * and extra views attached to its container. Options are kept in private fields, and onCreate
 * reads them after setContentView to set visibility, spacing, text and style. The steps run in
 * order because title and description spacing depend on which views above them were hidden. A
 * button click runs its listener, then dismisses the dialog, then reports the click to both
 * trackers.
 */
package com.cyvetec.library.businessbase.ui.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.ui.BaseDialog
import com.cyvetec.library.ui.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * 通用弹框组件
 */
class CustomAlertDialog protected constructor(): BaseDialog(null, 0), View.OnClickListener {


    //Dsl View 代理 Begin
    private val containerDelegate:Lazy<RelativeLayout> = applyView(R.id.container)
    /**
     * View lookups go through Lazy, so each view is found only on its first read, and onCreate
     * reads them only after setContentView.
     */
    private val layoutDialogDelegate:Lazy<RelativeLayout> = applyView(R.id.layout_dialog)
    private val imageViewDelegate:Lazy<ImageView> = applyView(R.id.img_view)
    private val titleDelegate:Lazy<TextView> = applyView(R.id.tv_title)
    private val descDelegate:Lazy<TextView> = applyView(R.id.tv_desc)
    private val okButtonDelegate:Lazy<TextView> = applyView(R.id.btn_ok)
    private val cancelButtonDelegate:Lazy<TextView> = applyView(R.id.btn_cancel)
    //Dsl View 代理 End
    private var fullScreen: Boolean = false
    /**
     * Extra views, each handed the container at the end of onCreate, in list order.
     */
    private var subViews: ArrayList<IAlertDialogView> = ArrayList()
    private var okListener: OnBtnClickListener? = null
    private var cancelListener: OnBtnClickListener? = null
    private var backPressedListener: BackPressedListener? = null
    /**
     * Only NARROW changes spacing; null, MIDDLE and WIDEN all get the larger gaps.
     */
    private var width: DialogWidth? = null
    /**
     * Body width in pixels; 0 or less keeps the layout's own width.
     */
    private var containerWidth: Int = 0
    /**
     * Applied only to the description text.
     */
    private var gravity: Int = 0
    private var imageDrawable: Drawable? = null
    private var title: String? = null
    private var description: String? = null
    private var okText: String? = null
    private var cancelText: String? = null
    /**
     * For this field and the color and size fields below, 0 means unset and leaves the layout's
     * value.
     */
    private var okBackgroundRes: Int = 0
    private var cancelBackgroundRes: Int = 0
    private var okTextColor: Int = 0
    private var cancelTextColor: Int = 0
    private var descTextSize: Int = 0
    private var descTextColor: Int = 0
    /**
     * Selects the white variant of the single-button background used when one button is hidden.
     */
    private var useWhiteStyle: Boolean = false

    private fun applyFullScreen() {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.custom_alert_dialog)
        if (fullScreen) applyFullScreen()
        // New params replace the layout's own; for example, containerWidth 600 gives a 600px-wide
        // body whose height wraps its content.
        if (containerWidth > 0) {
            mLayoutDialog.layoutParams =
                    (RelativeLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        if (imageDrawable != null) {
            mImageView.setImageDrawable(imageDrawable)
            mImageView.visibility = View.VISIBLE
            (mImageView.layoutParams as LinearLayout.LayoutParams).let {
                // The top margin is 10dp for NARROW and 20dp for any other width or null.
                it.topMargin = ResourcesUtils.dpToPx(if (width == DialogWidth.NARROW) 10f else 20f)
                mImageView.layoutParams = it
            }
        } else {
            mImageView.visibility = View.GONE
        }

        if (title != null) {
            // Image visibility is settled above, so the title adds its own top gap only when no
            // image sits above it.
            if (mImageView.visibility == View.GONE) {
                mTvTitle.setPadding(0, ResourcesUtils.dpToPx(if (width == DialogWidth.NARROW) 10f else 20f), 0, 0)
            } else {
                mTvTitle.setPadding(0, 0, 0, 0)
            }
            mTvTitle.text = title
            mTvTitle.visibility = View.VISIBLE
        } else {
            mTvTitle.visibility = View.GONE
        }

        if (description != null) {
            // A description with nothing above it gets 15dp (NARROW) or 30dp; below an image or a
            // title it gets 4dp.
            if (mImageView.visibility == View.GONE && mTvTitle.visibility == View.GONE) {
                mTvDesc.setPadding(0, ResourcesUtils.dpToPx(if (width == DialogWidth.NARROW) 15f else 30f), 0, 0)
            } else {
                mTvDesc.setPadding(0, ResourcesUtils.dpToPx(4f), 0, 0)
            }
            mTvDesc.text = description
            mTvDesc.gravity = gravity
            mTvDesc.visibility = View.VISIBLE
        } else {
            mTvDesc.visibility = View.GONE
        }

        if (okText != null) {
            mBtnOk.text = okText
        } else {
            // Hiding OK gives Cancel the single-button background, but a non-zero
            // cancelBackgroundRes set below still replaces it because it is applied later.
            setOkVisible(false)
        }
        if (cancelText != null) {
            mBtnCancel.text = cancelText
        } else {
            // Hiding Cancel likewise gives OK the single-button background, unless okBackgroundRes
            // overrides it below.
            setCancelVisible(false)
        }
        if (okBackgroundRes != 0) {
            mBtnOk.setBackgroundResource(okBackgroundRes)
        }
        if (cancelBackgroundRes != 0) {
            mBtnCancel.setBackgroundResource(cancelBackgroundRes)
        }
        // okTextColor and cancelTextColor go straight to setTextColor as color values, whereas
        // descTextColor below goes through ResourcesUtils.getColor first.
        if (okTextColor != 0) {
            mBtnOk.setTextColor(okTextColor)
        }
        if (cancelTextColor != 0) {
            mBtnCancel.setTextColor(cancelTextColor)
        }
        if (descTextSize != 0) {
            // The TextView textSize setter takes this number in sp.
            mTvDesc.textSize = descTextSize.toFloat()
        }
        if (descTextColor != 0) {
            mTvDesc.setTextColor(ResourcesUtils.getColor(descTextColor))
        }
        // Both buttons share this class's onClick, which tells them apart by view id.
        mBtnOk.setOnClickListener(this)
        mBtnCancel.setOnClickListener(this)
        //填充Dialog阔展视图
        subViews.forEach {
            it.applyTo(container)
        }
    }


    override fun show() {
        // Calling show while the dialog is already showing does nothing.
        if (isShowing) return
        super.show()
    }

    interface OnBtnClickListener {

        fun onClick()
    }

    /**
     * 拦截[onBackPressed]事件
     */
    /**
     * The two answers of a confirm / cancel alert.
     */
    interface CustomAlertDialogAction {
        fun onCancel()

        fun onConfirm()
    }

    interface BackPressedListener {

        /**
         * 是否拦截[onBackPressed]事件
         */
        fun onInterceptBackPressed(dialog: Dialog): Boolean
    }

    /**
     * The clicked button's listener runs before dismiss, a click with no listener still dismisses,
     * and tracking is reported after dismissal.
     */
    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            R.id.btn_ok -> if (okListener != null) okListener!!.onClick()
            R.id.btn_cancel -> if (cancelListener != null) cancelListener!!.onClick()
        }
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    override fun onBackPressed() {
        // Only a listener that returns true consumes the back press; with no listener the
        // comparison is false and the dialog closes as usual.
        if (backPressedListener?.onInterceptBackPressed(this) == true) return
        super.onBackPressed()
    }

    enum class DialogWidth {
        /**
         * 窄版
         */
        NARROW,
        /**
         * 中版
         */
        MIDDLE,
        /**
         * 宽版
         */
        WIDEN
    }


    private fun setOkVisible(visible: Boolean) {
        if (visible) {
            mBtnOk.visibility = View.VISIBLE
        } else {
            mBtnOk.visibility = View.GONE
            // With OK gone, Cancel is the only button and takes the single-button background.
            mBtnCancel.setBackgroundResource(if (useWhiteStyle) R.drawable.bg_rounded_corner_common_dialog_bt_single_checked_white else R.drawable.bg_rounded_corner_common_dialog_bt_single_checked)
        }
    }

    private fun setCancelVisible(visible: Boolean) {
        if (visible) {
            mBtnCancel.visibility = View.VISIBLE
        } else {
            mBtnCancel.visibility = View.GONE
            mBtnOk.setBackgroundResource(if (useWhiteStyle) R.drawable.bg_rounded_corner_common_dialog_bt_single_checked_white else R.drawable.bg_rounded_corner_common_dialog_bt_single_checked)
        }
    }



    //Dsl View
    private val container: RelativeLayout by containerDelegate

    private val mLayoutDialog: RelativeLayout by layoutDialogDelegate

    private val mImageView: ImageView by imageViewDelegate

    private val mTvTitle: TextView by titleDelegate

    private val mTvDesc: TextView by descDelegate

    private val mBtnOk: TextView by okButtonDelegate

    private val mBtnCancel: TextView by cancelButtonDelegate

    companion object

}
