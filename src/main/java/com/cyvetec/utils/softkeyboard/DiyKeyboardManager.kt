/*
 * Swaps an input area between the system soft keyboard and custom panels that take its place, each
 * panel opened by its own trigger view. Before a swap, resizeForKeyboard pins the content view's
 * LinearLayout height and sets ADJUST_NOTHING so the screen does not jump. After a short delay on
 * the handler, restoreLayout gives back weight 1 and ADJUST_RESIZE. Panels are sized to the last
 * measured soft keyboard height, cached in savedKeyboardHeight. Instances come from Builder, which
 * also sets the window's initial soft input mode.
 */
package com.cyvetec.utils.softkeyboard

import android.app.Activity
import android.content.Context
import android.os.Message
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.businessbase.util.setThrottledClickListener

/**
 * 自定义键盘管理类
 */

class DiyKeyboardManager private constructor(builder: Builder) {
    private val activity: Activity = builder.activity
    private var contentView: View? = builder.view
    private var editText: EditText = builder.editText
    /**
     * Receives oldBottom minus bottom of the content view whenever its bottom edge moves; this is
     * positive when the view shrank.
     */
    private var heightListener: ((Int) -> Unit)?
    private val items: List<DiyKeyboardItem> = builder.items

    private var softInputVisible = false
    /**
     * Last positive keyboard height seen; it stays 0 until one is measured.
     */
    private var savedKeyboardHeight = 0
    /**
     * The panel item opened most recently; it stays set after that panel hides, so later toggles
     * still act on it.
     */
    private var currentItem: DiyKeyboardItem? = null
    private val inputMethodManager: InputMethodManager
    private val window: Window
        get() = activity.window
    private val handler: NoLeakHandler
    private val currentView: View?
        get() = currentItem?.diyKeyboard
    /**
     * For example, a bottom edge moving from 1800 to 1000 reports 800, and moving back reports
     * -800.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val dis = oldBottom - bottom
        if (dis == 0) {
            Log.i(TAG, "不用滚动")
            return@OnLayoutChangeListener
        }
        Log.i(TAG, "滚动距离 -->>>$dis")
        heightListener?.invoke(dis)
    }


    init {
        heightListener = builder.layoutListener
        inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Message code 1 is the only one handled and runs restoreLayout; isValid turns false once
        // the activity is finishing.
        handler = NoLeakHandler(object : NoLeakHandlerInterface {
            override fun isValid(): Boolean = !activity.isFinishing

            override fun handleMessage(msg: Message?) {
                val i = msg?.what
                if (i == 1) {
                    restoreLayout()
                }
            }
        })
        // Attaches the touch, layout and trigger listeners for the builder's EditText, then
        // requests focus.
        bindEditText(builder.editText)
    }

    /**
     * 是否有自定义键盘显示
     */
    val isKeyboardShowing: Boolean
        get() {
            // isShown also requires every ancestor to be visible and attached to a window.
            val view = currentView
            return view != null && view.isShown
        }

    /**
     * 设置内容 View 并监听其高度变化
     */
    fun setContentView(contentView: View) {
        // The old view is detached first, so it no longer reports height changes.
        this.contentView?.removeOnLayoutChangeListener(layoutChangeListener)
        this.contentView = contentView
        addLayoutListener()
    }

    /**
     * 布局高度回调
     */
    private fun addLayoutListener() {
        // Removing before adding keeps a single registration even when this runs repeatedly.
        contentView?.removeOnLayoutChangeListener(layoutChangeListener)
        contentView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    fun bindEditText(editText: EditText) {
        this.editText = editText
        // Touching the field while a panel is open switches back to the soft keyboard; otherwise a
        // focusable, unfocused field gets performClick.
        this.editText.setOnTouchListener(object : ThrottleTouchListener() {
            override fun onThrottleTouch() {
                val boundEditText = this@DiyKeyboardManager.editText
                if (isKeyboardShowing) {
                    setKeyboardVisible(true)
                } else if (boundEditText.isFocusable && !boundEditText.hasFocus()) {
                    boundEditText.performClick()
                }
            }
        })
        addLayoutListener()
        // Each trigger is wired to toggle its own item through onItemClick.
        for (item in items) {
            item.diyKeyboardTrigger.setThrottledClickListener(300) {
                onItemClick(item)
            }
        }
        editText.requestFocus()
    }

    /**
     * 如果存在显示的键盘并隐藏
     *
     * @return 返回true如果键盘是显示的
     */
    fun hideKeyboardIfShown(): Boolean {
        // Returns true only if a panel was visible; hideKeyboard passes showKeyboard false, so the
        // soft keyboard is not shown.
        softInputVisible = false
        if (isKeyboardShowing) {
            hideKeyboard()
            return true
        }
        return false
    }

    /**
     * 图标点击回调
     */
    private fun onItemClick(item: DiyKeyboardItem) {
        // There are three cases: the current panel is shown, so switch to the soft keyboard; the
        // current panel is hidden, so reopen it; or another item was tapped, so pin the layout,
        // hide the previous panel and open the new one. In each case onInterceptToggle can cancel
        // the toggle first.
        if (currentView == item.diyKeyboard) {
            if (item.diyKeyboard.isShown) {
                if (item.listener.onInterceptToggle(false)) {
                    return
                }
                setKeyboardVisible(true)
            } else {

                if (item.listener.onInterceptToggle(true)) {
                    return
                }
                showItemKeyboard()
            }
        } else {
            if (item.listener.onInterceptToggle(true)) {
                return
            }
            // Measured before the first panel opens, so resizeForKeyboard has a height even if the
            // content view has not yet been laid out.
            if (savedKeyboardHeight == 0) {
                savedKeyboardHeight = measureKeyboardHeight()
            }
            resizeForKeyboard()
            currentItem?.let { setItemVisible(it, false) }
            currentItem = item
            showItemKeyboard()
        }
    }

    private fun showItemKeyboard() {
        // Either helper reporting the soft keyboard up means its space is about to change, so the
        // layout is pinned and restored later.
        applyKeyboardVisibility(SupportSoftKeyboardUtil.isSoftKeyboardShowing(activity, window) || KKSoftKeyboardHelper.isKeyboardShowing())
    }


    /**
     * 显示键盘
     */
    fun setKeyboardVisible(visible: Boolean) {
        updateKeyboard(visible, true)
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        updateKeyboard(false, false)
    }

    private fun applyKeyboardVisibility(visible: Boolean) {
        currentItem?.let { item ->
            val view = item.diyKeyboard
            view.visibility = View.INVISIBLE
            // Match the panel height to the soft keyboard height
            view.layoutParams.height = measureKeyboardHeight()
            // The layout is pinned only when the soft keyboard is leaving, since only then would
            // the content resize.
            if (visible) {
                resizeAndRestoreLayoutDelayed()
            }
            setItemVisible(item, true)
            // Hiding the soft input after the panel appears lets the panel take over the space the
            // keyboard frees.
            hideSoftInput()
        }
    }

    private fun measureKeyboardHeight(): Int {
        // Ask Android for latest keyboard height
        val keyboardHeight = SupportSoftKeyboardUtil.getSoftKeyboardHeight(activity, window)
        // A reading of 0 or less, as when the keyboard is closed, keeps the cached height.
        if (keyboardHeight > 0) {
            savedKeyboardHeight = keyboardHeight
        }
        return savedKeyboardHeight
    }

    /**
     * This does nothing until some panel has been opened once. The visible path pins the layout,
     * hides the panel and restores the layout later.
     */
    private fun updateKeyboard(visible: Boolean, showKeyboard: Boolean) {
        currentItem?.let { item ->
            if (visible) {
                resizeForKeyboard()
                setItemVisible(item, false)
                // This posts a Runnable, so handler.removeMessages(1) does not cancel it.
                handler.postDelayed({ restoreLayout() }, 250)
            } else {
                setItemVisible(item, false)
            }
            if (showKeyboard) {
                showSoftInput()
            }
        }
    }

    private fun setItemVisible(item: DiyKeyboardItem, visible: Boolean) {
        item.diyKeyboard.visibility = if (visible) View.VISIBLE else View.GONE
        item.listener.onVisibilityChanged(visible)
    }

    /**
     * 固定布局高度，延迟恢复布局
     */
    private fun resizeAndRestoreLayoutDelayed() {
        resizeForKeyboard()
        // Delay to restore the layout
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 250)
    }

    fun hideSoftInput() {
        softInputVisible = false
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showSoftInput() {
        softInputVisible = true
        inputMethodManager.showSoftInput(editText, 0)
    }

    fun resizeForKeyboard() {
        // This only acts when the content view sits in a LinearLayout; any other params type
        // leaves the layout unchanged.
        val layoutParams = contentView?.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            // For example, a laid-out content view 1200 tall stays 1200 while the keyboard swaps;
            // at height 0 the cached keyboard height is used.
            layoutParams.height = if (contentView!!.height == 0) savedKeyboardHeight else contentView!!.height
            layoutParams.weight = 0f // force parent to use the new height
            // The window stops resizing for the keyboard until restoreLayout runs.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }


    fun restoreLayout() {
        val layoutParams = contentView?.layoutParams as? LinearLayout.LayoutParams
        if (layoutParams != null) {
            // Height 0 with weight 1 lets the content view fill the remaining space again.
            layoutParams.height = 0
            layoutParams.weight = 1f
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    data class DiyKeyboardItem(val diyKeyboard: View
                               , val diyKeyboardTrigger: View
                               , val listener: OnDiyKeyboardListener)

    class Builder constructor(val activity: Activity, val view: View?, val editText: EditText) {
        val items = arrayListOf<DiyKeyboardItem>()
        var layoutListener: ((Int) -> Unit)? = null
            private set
        /**
         * Only picks the initial keyboard state in build; ADJUST_RESIZE is set in both cases.
         */
        private var adjustResize = true

        fun addItem(diyKeyboard: View, diyKeyboardTrigger: View, listener: OnDiyKeyboardListener): Builder {
            items.add(DiyKeyboardItem(diyKeyboard, diyKeyboardTrigger, listener))
            return this
        }

        fun setAdjustResize(adjustResize: Boolean): Builder {
            this.adjustResize = adjustResize
            return this
        }

        fun build(): DiyKeyboardManager {
            // True asks for the soft keyboard to always be shown when the window takes focus;
            // false asks for it always hidden.
            val mode = if (adjustResize) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            activity.window.setSoftInputMode(mode)
            return DiyKeyboardManager(this)
        }
    }

    interface OnDiyKeyboardListener {
        /**
         * Returning true cancels the toggle; show is true when the item's panel is about to open,
         * false when switching to the soft keyboard.
         */
        fun onInterceptToggle(show: Boolean): Boolean
        /**
         * Called whenever the manager sets the panel to VISIBLE or GONE.
         */
        fun onVisibilityChanged(shown: Boolean)
    }

    companion object {
        private val TAG = DiyKeyboardManager::class.java.simpleName

        /**
         * Equivalent to calling the Builder constructor directly.
         */
        fun createBuilder(activity: Activity, view: View?, editText: EditText): Builder {
            return Builder(activity, view, editText)
        }
    }
}
