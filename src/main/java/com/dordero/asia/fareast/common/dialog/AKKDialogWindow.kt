package com.dordero.asia.fareast.common.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dordero.asia.fareast.common.R

/**
 * Base class for custom dialogs.
 *
 *
 * To use, override the abstract methods [.onCreateContent] and
 * [.onSetupView].
 */
abstract class AKKDialogWindow {
    private var cancelListener: OnCancelListener? = null
    private var keyListener: View.OnKeyListener? = null
    /**
     * There is one params object per window. getLayoutParams returns it by reference, so changes
     * made by callers apply to it.
     */
    private val layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    /**
     * 0 equals Gravity.NO_GRAVITY, so the content keeps its layout gravity until setGravity is
     * called.
     */
    private var gravity = 0
    private var cancelable = false
    private var windowType = 0

    /**
     * Sets the window type.
     */
    protected fun setWindowType(windowType: Int) {
        this.windowType = windowType
    }

    protected fun getWindowType(): Int {
        return windowType
    }

    interface OnCancelListener {
        /**
         * Called when the window is canceled.
         */
        fun onCancel()
    }

    /**
     * To inflate your own layout, override this method.
     *
     * @param inflater The inflater which you can use to inflate your layout.
     * @param rootView The frame layout which your content view should be added to.
     * @param content  The root view of your content. Typically this is a linear
     * layout into which you add your views.
     */
    protected abstract fun onCreateContent(
        inflater: LayoutInflater?,
        rootView: ViewGroup?,
        content: LinearLayout?
    )

    /**
     * Sets up the inflated [View].
     *
     * @param view           The view inflated from [.onCreateContent]
     * @param uiOverlayShown Whether or not the UI overlay is being shown.
     * @see .onCreateContent
     */
    protected abstract fun onSetupView(view: View?, uiOverlayShown: Boolean)

    /**
     * Returns the content view.
     */
    abstract fun getContentView(): View?

    /**
     * Finds a view that was identified by the id attribute from the content view.
     */
    abstract fun <T> findView(id: Int): T?

    fun getLayoutParams(): FrameLayout.LayoutParams {
        return layoutParams
    }

    /**
     * Sets the alignment of the layout.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    /**
     * When `true`, this window can be canceled.
     */
    fun setCancelable(cancelable: Boolean): AKKDialogWindow {
        this.cancelable = cancelable
        return this
    }

    fun getCancelable(): Boolean {
        return cancelable
    }

    fun notifyCancel() {
        // Does nothing when no cancel listener is set.
        if (cancelListener != null) {
            cancelListener!!.onCancel()
        }
    }

    // getters
    fun getKeyListener(): View.OnKeyListener? {
        return keyListener
    }

    fun getCancelListener(): OnCancelListener? {
        return cancelListener
    }

    fun inflateView(
        activity: Activity,
        inflater: LayoutInflater,
        layout: FrameLayout?
    ): ViewGroup? {
        // attachToRoot is false: the parent only supplies layout params, and the caller must add
        // the returned root itself.
        val root = inflater.inflate(
            R.layout.dora_dialog_window,
            layout, false
        ) as ViewGroup

        // Apply gravity and key handling to the content view
        val content = root.findViewById<View>(R.id.dialog_window_content) as LinearLayout
        if (gravity != Gravity.NO_GRAVITY) {
            content.gravity = gravity
        }
        // keyListener is read when the key arrives, so setting it after inflation still works. The
        // handler always returns false, so the event is never consumed here.
        content.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyListener != null) {
                keyListener!!.onKey(view, keyCode, keyEvent)
            }
            false
        }
        // Runs after gravity and key handling are set. rootView is the passed frame, not the
        // inflated root.
        onCreateContent(inflater, layout, content)
        return root
    }

    fun setCancelListener(listener: OnCancelListener) {
        cancelListener = listener
    }

    fun setKeyListener(listener: View.OnKeyListener) {
        keyListener = listener
    }

    companion object

}
