/*
 * Shows a loading card as a full-screen overlay added to the host activity's content view, with a
 * default or custom left icon, an optional title and an optional auto-dismiss delay. show() runs
 * setupViews() to apply the configured fields, attaches the view, plays a fade-and-scale entrance
 * and registers for back presses. dismiss() plays a shrink-and-fade exit. When that exit ends,
 * dismiss() detaches the view, unregisters the back-press listener and notifies state listeners.
 * showingStatus links the two calls: it turns true only after attaching and false only after
 * detaching.
 */
package com.dordero.asia.fareast.common.loading

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dordero.asia.fareast.common.R
import com.cyvetec.library.base.ui.BackPressedListener
import com.cyvetec.library.base.ui.BackPressedRegistry
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.ui.loading.BaseKKLoadingView
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.loading.IKKLoadingCloseBtnClickListener
import com.cyvetec.library.ui.loading.IKKLoadingStateListener
import com.cyvetec.library.ui.loading.IKKProgressLoading
import com.cyvetec.library.ui.manager.ViewAnimStream
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.concurrent.CopyOnWriteArrayList

class EnKKLoadingView(context: Context) : BaseKKLoadingView(context), BackPressedListener, IKKLoading, IKKProgressLoading {

    var closeIconEnable = false
    var title: String? = null
    var description: String? = null
    // 1: default loading icon, 2: custom left image
    var style = 1
    var canTouchCancelOutside = false
    var cancelable = false
    var imageRes = -1
    var imageDrawable: Drawable? = null
    var leftImage = 0
    var finishDelayMs = 0L
    /**
     * Volatile so isShowing() on another thread sees the latest write; it stays true through the
     * whole exit animation, until the view is detached.
     */
    @Volatile
    var showingStatus = false
    /**
     * Each listener gets onDismiss() once the view has been removed; the copy-on-write list
     * tolerates changes to it while that loop iterates.
     */
    private val stateListeners = CopyOnWriteArrayList<IKKLoadingStateListener>()
    private val closeBtnClickListeners = CopyOnWriteArrayList<IKKLoadingCloseBtnClickListener>()

    init {
        // Inflates the layout directly into this view, so the lazy view lookups below resolve from
        // its children.
        View.inflate(context, R.layout.common_dialog_top_loading, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    fun setupViews() {
        isClickable = true
        // The click listener sits on the card itself, so a tap on the card dismisses only when
        // canTouchCancelOutside is true; isClickable makes the overlay consume touches that would
        // otherwise reach views beneath it.
        rootLayout.setOnClickListener { view ->
            if (canTouchCancelOutside) {
                dismiss()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Pushes the card below the status bar by making its top margin the status bar height; the
        // cast requires the card's layout params to be FrameLayout params.
        val margins = (rootLayout.layoutParams as FrameLayout.LayoutParams).apply {
            setMargins(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        }
        rootLayout.layoutParams = margins
        updateStyle()
        updateTitle()
        // A positive finishDelayMs hides the view after that many milliseconds. Zero or a negative
        // value leaves it up until dismiss() is called.
        finishDelayMs.takeIf { it > 0 }?.run {
            postDelayed({
                dismiss()
            }, this)
        }
    }

    private fun updateStyle() {
        when (style) {
            1 -> showDefaultIcon()
            2 -> showCustomIcon()
            else -> showDefaultIcon()
        }
    }

    private fun showDefaultIcon() {
        icLoading.visibility = View.VISIBLE
        startLoadingAnimation(icLoading)
    }

    private fun showCustomIcon() {
        if (leftImage != 0) {
            icLoading.visibility = View.VISIBLE
            icLoading.setImageResource(leftImage)
        } else {
            icLoading.visibility = View.GONE
        }
    }

    /**
     * Skips the view update when the title is unchanged, including when both values are null.
     */
    override fun updateTitleContent(title: String?) {
        if (this.title == title) return
        this.title = title
        updateTitle()
    }

    override fun isShowing(): Boolean {
        return showingStatus
    }

    private val rootLayout: CardView by lazy { findViewById(R.id.rootLayout) }

    private val icLoading: ImageView by lazy { findViewById(R.id.icLoading) }

    private val tvTitle: TextView by lazy { findViewById(R.id.loadingTitle) }

    private fun updateTitle() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }
    }

    override fun show() {

        // A second show() while already showing returns without re-running setup or adding the
        // view twice.
        if (showingStatus) return

        setupViews()
        ActivityUtils.findActivity(context)?.let { activity ->
            if (ActivityUtils.isActivityInvalid(activity)) return@let
            // These starting values match the entrance animation's from-values, so the card does
            // not appear at full size before the animation begins.
            rootLayout.alpha = 0f
            rootLayout.scaleY = 0.85f
            rootLayout.scaleX = 0.85f
            activity.findViewById<ViewGroup>(android.R.id.content).addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The entrance has two steps: 200 ms fading from 0 to 1 while growing from 0.85 to
            // 1.02, then 150 ms settling from 1.02 to 1 for a slight overshoot.
            ViewAnimStream.create().duration(200L)
                .interpolator(LinearInterpolator())
                .dsl(rootLayout)
                .alpha(0f, 1f)
                .scale(0.85f, 1.02f)
                .repeatCount(-1)
                .onEnd { _, _ ->
                    ViewAnimStream.create().duration(150L)
                        .interpolator(LinearInterpolator())
                        .dsl(rootLayout)
                        .scale(1.02f, 1f)
                        .repeatCount(-1)
                        .build()
                        .start()
                }.build()
                .start()
            // Back presses reach onBackPressed() only from this point on; showingStatus is set
            // last, after the view is in the hierarchy.
            registerBackPress()
            showingStatus = true
        }
    }

    override fun dismiss() {
        if (!showingStatus) return
        // The exit fades to 0 and shrinks to 0.8 over 200 ms. All cleanup waits for the animation
        // end, so showingStatus stays true meanwhile and a second dismiss() in that window starts
        // another exit animation.
        ViewAnimStream.create().duration(200L)
            .interpolator(LinearInterpolator())
            .dsl(rootLayout)
            .alpha(0f)
            .scale(0.8f)
            .repeatCount(-1)
            .onEnd { _, _ ->
                (parent as? ViewGroup)?.run {
                    // Cleanup runs only if the view still has a parent; if it was removed
                    // elsewhere, the flag, back-press registration and listeners are left as they
                    // are.
                    removeView(this@EnKKLoadingView)
                    unregisterBackPress()
                    showingStatus = false
                    stateListeners.forEach {
                        it.onDismiss()
                    }
                }
            }.build()
            .start()
    }

    /**
     * Always consumes the back press; when cancelable is false the press is swallowed and the
     * loading view stays up.
     */
    override fun onBackPressed(): Boolean {
        if (!cancelable) return true
        dismiss()
        return true
    }

    /**
     * Only a context that itself implements BackPressedRegistry gets the listener; otherwise back
     * presses never reach this view.
     */
    private fun registerBackPress() {
        if (context is BackPressedRegistry) {
            (context as BackPressedRegistry).registerBackPressListener(this)
        }
    }

    /**
     * Uses the same context test as registration, so the listener added in show() is the one
     * removed here.
     */
    private fun unregisterBackPress() {
        if (context is BackPressedRegistry) {
            (context as BackPressedRegistry).unRegisterBackPressListener(this)
        }
    }
}
