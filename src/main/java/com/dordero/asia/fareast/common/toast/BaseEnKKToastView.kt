/*
 * Builds a toast view by inflating a layout chosen by the subclass into itself and binding an
 * EnKKToastViewModel to its child views. setModel writes the message and sets the icon from a
 * drawable or a URL string. It shows the subtitle, action button and close button only when the
 * model carries data for them. Both click handlers run the model's callback, then report the click
 * to Sensors Data tracking, and subclasses add extra items or post-bind work through hooks.
 */
package com.dordero.asia.fareast.common.toast

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordero.asia.fareast.common.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

abstract class BaseEnKKToastView(context: Context) : ConstraintLayout(context) {
    protected val iconView: KKSimpleDraweeView
    protected val mainTextView: TextView
    protected val secondaryTextView: TextView
    protected val actionButton: TextView
    protected val closeBtn: ImageView

    init {
        // getLayoutResId runs during construction, before subclass properties are initialized, so
        // its result must not depend on them; the layout must contain all five ids looked up
        // below.
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
        iconView = findViewById(R.id.kk_toast_icon)
        mainTextView = findViewById<TextView>(R.id.kk_toast_main_text)
        secondaryTextView = findViewById<TextView>(R.id.kk_toast_secondary_text)
        actionButton = findViewById<TextView>(R.id.kk_toast_action_btn)
        closeBtn = findViewById<ImageView>(R.id.kk_toast_close_btn)
    }

    /**
     * Views are only ever switched to VISIBLE here, so anything the model leaves empty keeps the
     * visibility the layout gives it.
     */
    fun setModel(model: EnKKToastViewModel) {
        mainTextView.text = model.message
        updateIconView(model)
        if (!model.subtitle.isNullOrEmpty()) {
            secondaryTextView.text = model.subtitle
            secondaryTextView.visibility = VISIBLE
        }
        if (!model.actionText.isNullOrEmpty()) {
            actionButton.setOnClickListener {
                handleActionClick(model, it)
            }
            actionButton.text = model.actionText
            actionButton.visibility = VISIBLE

            model.secondIcon?.let {
                actionButton.background = it
            }
            // -1 keeps the layout's text color; any other value is applied as a color int.
            if (model.dismissDelay != -1) {
                actionButton.setTextColor(model.dismissDelay)
            }
        }
        if (model.closeListener != null) {
            closeBtn.visibility = VISIBLE
            closeBtn.setOnClickListener {
                handleCloseClick(model, it)
            }
        }
        // Each action item goes to onActionItem in list order, before onBindComplete runs.
        model.actionItems.forEach {
            onActionItem(it.icon, it.action)
        }

        onBindComplete()
    }

    // Hook for subclasses to show an extra action item.
    protected open fun onActionItem(icon: Drawable, action: () -> Unit) {

    }

    // Hook for subclasses, called after the model has been bound.
    protected open fun onBindComplete() {

    }

    abstract fun getLayoutResId(): Int

    private fun handleActionClick(model: EnKKToastViewModel, view: View) {
        model.actionListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun handleCloseClick(model: EnKKToastViewModel, view: View) {
        model.closeListener?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun updateIconView(model: EnKKToastViewModel) {
        // Shows the icon and takes its size from the model unless the layout already sets one.
        fun updateLayout(): ViewGroup.LayoutParams {
            iconView.visibility = VISIBLE
            val layoutParams = iconView.layoutParams
            // The model size applies only when both dimensions are zero or negative, such as
            // wrap_content (-2) on both sides; a layout with width 0 but height 24 keeps its own
            // size.
            if (layoutParams.width <= 0 && layoutParams.height <= 0) {
                layoutParams.width = model.priority
                layoutParams.height = model.count
            }
            return layoutParams
        }

        // A drawable takes precedence over the URL in title; with neither, the icon view is left
        // untouched.
        if (model.icon != null) {
            iconView.setImageDrawable(model.icon)
            updateLayout()
        } else if (!model.title.isNullOrEmpty()) {
            updateLayout()
            // Loads title as an image URL, resized to the same width given to the layout and
            // stretched with FIT_XY.
            KKImageRequestBuilder
                .create(true)
                .url(model.title!!)
                .resizeWidth(model.priority)
                .scaleType(KKScaleType.FIT_XY)
                .into(iconView as IKKSimpleDraweeView)
        }
    }
}
