/*
 * Builds a transient message view (text, optional icon, priority, count and action) and displays
 * it through one of three managers chosen by the toast's type. show() posts to ThreadPoolUtils,
 * then showOnHandler waits for an optional image fetch and runs a ScheduledTask on the main
 * handler that sets the message and calls the manager's onShow. Type 1 toasts are added straight
 * onto their own activity's window. Other types go to SystemToastManager or
 * GlobalActivityToastManager, which each keep their own queue and show one toast at a time.
 * dismiss() runs once: it tells the manager, calls the listeners, then drops the view and the
 * context.
 */
package com.dordero.asia.fareast.common.toast

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.app.NotificationManager
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import com.cyvetec.library.base.Global
import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScheduledTask
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.image.callback.FetchBitmapUiCallback
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.ui.R
import com.cyvetec.library.ui.util.ViewUtils

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.LinkedBlockingQueue

/**
 * The constructor is private, so instances come only from create, makeText and createForActivity,
 * which all start with Toast.LENGTH_SHORT and then apply setStyle.
 */
class EnKKToast private constructor(
    context: Context?,
    val message: String,
    val type: Int,
    private var duration: Int
) {

    /**
     * dismiss() sets this to null, and GlobalActivityToastManager stops its show attempt when it
     * finds null here.
     */
    var context: Context? = context
        private set

    private var toastView: View? = null

    companion object {
        private val minHeightPx = ResourcesUtils.dpToPx(130)

        /**
         * Same as create with style 0: an app-wide toast of type 2.
         */
        @JvmStatic
        fun makeText(text: String?) = create(text)

        /**
         * A null text becomes "", and the type is 2, so the manager is the system toast or the
         * top-activity window, depending on canUseSystemToast.
         */
        fun create(text: String?, style: Int = 0) =
            EnKKToast(Global.getContext(), text ?: "", 2, Toast.LENGTH_SHORT).setStyle(style)

        /**
         * Type 1 keeps the activity as context, and LocalActivityToastManager attaches the view to
         * that activity's own window.
         */
        fun createForActivity(
            activity: Activity,
            text: String?,
            style: Int = 0
        ) = EnKKToast(activity, text ?: "", 1, Toast.LENGTH_SHORT).setStyle(style)

        /**
         * Below API 24 the answer is true without any check. From 24 on it is true only when the
         * notification manager exists and reports notifications enabled; a null manager gives
         * false.
         */
        private fun canUseSystemToast(): Boolean {
            if (Build.VERSION.SDK_INT < 24) return true
            val notificationManager =
                Global.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            return notificationManager?.areNotificationsEnabled() == true
        }
    }

    /**
     * The model is passed to the view in createView. withIcon, setAction and showOnHandler fill
     * it, so they must run before the view reads it.
     */
    private var viewModel = EnKKToastViewModel()
    private var resourceIds: List<Int> = arrayListOf()

    /**
     * This guard makes dismiss() run only once. doTask skips a toast that has it set, and showNext
     * passes over such toasts in the queue.
     */
    private var dismissed = false
    /**
     * The factories overwrite this with their style argument (0 by default). It is part of equals,
     * and LocalActivityToastManager removes a toast from its per-activity list only when it is 1.
     */
    private var style: Int = 1

    /**
     * When this is empty, showOnHandler shows the plain message instead.
     */
    private val messageBuilder: SpannableStringBuilder = SpannableStringBuilder()
    interface ToastDismissListener {
        fun onDismiss()
    }

    // type 1: attached to an activity window, type 2: app-wide
    private val toastManagerLazy: Lazy<IToastManager> = lazy {
        // Being lazy, the check runs at the first onShow or onDismiss, not at construction. For
        // example, a type-2 toast on API 30 with notifications off gets
        // GlobalActivityToastManager.
        when (type) {
            2 -> {
                if (canUseSystemToast()) SystemToastManager else GlobalActivityToastManager
            }
            1 -> LocalActivityToastManager
            else -> SystemToastManager
        }
    }

    private val toastManager: IToastManager
        get() {
            return toastManagerLazy.value
        }

    /**
     * A copy-on-write set holds no duplicate listeners and can be iterated while a listener
     * changes it. The set also takes part in equals.
     */
    private var dismissListeners = CopyOnWriteArraySet<ToastDismissListener>()

    private interface IToastManager {
        fun onShow(toast: EnKKToast)
        fun onDismiss(toast: EnKKToast)
    }

    /**
     * The view is built once and reused. It is measured only while unmeasured, with width at most
     * screen width minus 32dp and height at most screen height. For example, a 1080px screen at
     * density 3 leaves at most 984px. Every manager sizes its window from these measured values.
     */
    private fun createView(context: Context): View {
        if (toastView == null) {
            toastView = EnKKToastView(context).apply { setModel(viewModel) }
        }
        toastView?.run {
            if (measuredWidth == 0 || measuredHeight == 0) {
                measure(
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth() - ResourcesUtils.dpToPx(32), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), View.MeasureSpec.AT_MOST)
                )
            }
        }
        return toastView!!
    }

    /**
     * The manager is told first, while toastView and context are still set, because its onDismiss
     * uses them to remove the window and find the activity entry. Only then are the references
     * cleared.
     */
    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        toastManager.onDismiss(this)
        dismissListeners.forEach {
            it.onDismiss()
        }
        toastView = null
        context = null
    }

    /**
     * LENGTH_SHORT (0) maps to 2000 ms and LENGTH_LONG (1) to 4000 ms. Any other value is taken as
     * milliseconds, so 3000 stays 3000 ms.
     */
    private fun getDuration() = when(duration){
        Toast.LENGTH_SHORT -> 2000L
        Toast.LENGTH_LONG -> 4000L
        else -> duration.toLong()
    }

    /**
     * An icon set here is replaced in showOnHandler when the model has a title and the bitmap
     * fetch succeeds.
     */
    fun withIcon(
        drawable: Drawable?,
        priority: Int,
        count: Int
    ): EnKKToast {
        viewModel.icon = drawable
        viewModel.priority = priority
        viewModel.count = count
        return this
    }

    /** A button on the toast: its text, and what a tap on it runs. */
    fun setAction(text: String?, listener: () -> Unit): EnKKToast {
        viewModel.actionText = text
        viewModel.actionListener = listener
        return this
    }

    fun setStyle(style: Int): EnKKToast {
        this.style = style
        return this
    }

    /**
     * Returns at once. The real work happens later in showOnHandler's task on the main handler.
     */
    fun show() {
        val toast = this
        ThreadPoolUtils.post {
            showOnHandler(toast)
        }
    }

    /**
     * With an empty title, the task is triggered at once. Otherwise the title is fetched as an
     * image URL at quarter-screen width, and both success and failure trigger the task. The task
     * is also scheduled after 200 ms, so doTask can be reached from either path.
     */
    private fun showOnHandler(toast: EnKKToast) {
        val task = object : ScheduledTask(ThreadPoolUtils.getMainHandler()) {
            override fun doTask() {
                // A toast dismissed before the task runs is never handed to its manager.
                if (!toast.dismissed) {
                    toast.viewModel.message =
                        if (toast.messageBuilder.isEmpty()) toast.message else toast.messageBuilder
                    toast.toastManager.onShow(toast)
                }
            }
        }

        val title = toast.viewModel.title
        if (title.isNullOrEmpty()) {
            task.trigger(true)
        } else {
            KKImageRequestBuilder.create(true).url(toast.viewModel.title)
                .resizeWidth(ImageWidth.QUARTER_SCREEN.width).fetchBitmap(object : FetchBitmapUiCallback() {
                    override fun onSuccess(bitmap: Bitmap) {
                        toast.viewModel.icon = BitmapDrawable(bitmap)
                        task.trigger(false)
                    }

                    override fun onFailure(throwable: Throwable) {
                        task.trigger(false)
                    }
                })
            task.schedule(200)
        }
    }

    /**
     * BaseGlobalToastManager uses this through queue.contains, queue.remove and ==. So two
     * separately created toasts with the same style, type, message, icon, duration and listener
     * set count as one, and the second is not queued.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is EnKKToast) return false
        return style == other.style && type == other.type && message == other.message &&
            viewModel.icon == other.viewModel.icon && duration == other.duration &&
            dismissListeners == other.dismissListeners
    }

    /**
     * Shows through a framework Toast whose context hands out a wrapped window manager. The system
     * removing the view is what ends the current toast and advances this manager's queue.
     */
    private object SystemToastManager : BaseGlobalToastManager() {

        override fun showToast(toast: EnKKToast) {
            ThreadPoolUtils.runOnMainThread {
                showSystemToast(toast)
            }
        }

        private var systemToast: Toast? = null

        /**
         * The framework duration is fixed to LENGTH_LONG and the toast's own duration is not used.
         * The toast ends when the window manager wrapper sees its view removed.
         */
        private fun showSystemToast(toast: EnKKToast) {
            val view = toast.createView(ToastContext(Global.getContext()))
            systemToast = Toast(ToastContext(Global.getContext())).apply {
                setView(view)
                duration = Toast.LENGTH_LONG
                show()
            }
        }

        /**
         * Cancel is attempted only while the view is still attached. After the wrapper's
         * removeView the parent is already null, so that path skips cancel. The reference is
         * cleared in every case.
         */
        override fun onDismiss(toast: EnKKToast) {
            super.onDismiss(toast)
            if (toast.toastView?.parent != null) {
                try {
                    systemToast?.cancel()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            systemToast = null
        }

        @Suppress("DEPRECATION")
        private class ToastContext(base: Context) : ContextWrapper(base) {
            override fun getApplicationContext() = this
            override fun getSystemService(name: String): Any? {
                if (TextUtils.equals(name, Context.WINDOW_SERVICE))
                    return WindowManagerWrapper(Global.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                return Global.getSystemService(name)
            }
        }

        // Removal of the system toast's view finishes the current toast and shows the next one
        @Suppress("DEPRECATION")
        private class WindowManagerWrapper(private val wrapped: WindowManager) : WindowManager {
            /**
             * A view with no parent has already been removed, so nothing is done. Otherwise the
             * current toast is dismissed if it is still live, and the next queued toast is shown.
             */
            override fun removeView(view: View) {
                if (view.parent == null) return
                try {
                    wrapped.removeView(view)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (SystemToastManager.currentToast?.dismissed != true) {
                    SystemToastManager.currentToast?.dismiss()
                }
                SystemToastManager.showNext()
            }

            override fun removeViewImmediate(view: View) {
                if (view.parent == null) return
                try {
                    wrapped.removeViewImmediate(view)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                if (SystemToastManager.currentToast?.dismissed != true) {
                    SystemToastManager.currentToast?.dismiss()
                }
                SystemToastManager.showNext()
            }

            /**
             * The framework's layout parameters are replaced: not focusable, not touch-modal,
             * screen kept on, sized to the measured view and centred. If adding fails, the error
             * is reported and the current toast is dismissed so the queue does not stall.
             */
            override fun addView(view: View, params: ViewGroup.LayoutParams) {
                try {
                    (params as WindowManager.LayoutParams).apply {
                        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        width = view.measuredWidth
                        height = view.measuredHeight
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                        y = 0
                    }
                    wrapped.addView(view, params)
                } catch (e: Throwable) {
                    ErrorReporter.getInstance().report(e)
                    if (SystemToastManager.currentToast?.dismissed != true) {
                        SystemToastManager.currentToast?.dismiss()
                    }
                    SystemToastManager.showNext()
                }
            }

            override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
                wrapped.updateViewLayout(view, params)
            }

            override fun getDefaultDisplay(): Display {
                return wrapped.defaultDisplay
            }

            override fun requestAppKeyboardShortcuts(receiver: WindowManager.KeyboardShortcutsReceiver, deviceId: Int) {
                wrapped.requestAppKeyboardShortcuts(receiver, deviceId)
            }

            override fun getCurrentImeTouchRegion(): Region {
                return wrapped.currentImeTouchRegion
            }
        }

    }

    /**
     * Adds the view to the top activity's window manager. The view itself is built with the
     * toast's own context, which is the application context for create().
     */
    private object GlobalActivityToastManager : BaseGlobalToastManager() {

        override fun onDismiss(toast: EnKKToast) {
            super.onDismiss(toast)
            // The window is removed only while the view is attached.
            if (ViewUtils.isAttachedToWindow(toast.toastView)) {
                (Global.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeViewImmediate(toast.toastView)
            }
        }

        override fun showToast(toast: EnKKToast) {

            // Counts attempts against an invalid top activity. The runs at counts 1 and 2 retry
            // after 200 ms, and the third gives up, dismisses and advances the queue.
            var tryShow = 0
            ThreadPoolUtils.runOnMainThread(object : Runnable {
                override fun run() {
                    // dismiss() clears context, so an already-dismissed toast returns here without
                    // calling showNext.
                    if (toast.context == null)
                        return
                    if (toast.dismissed) {
                        showNext()
                        return
                    }
                    //需要展示Toast的Activity必须是一个有效的Activity
                    val activity: Activity =
                        ActivityRecordMgr.getInstance().getTopActivity() ?: run {
                            toast.dismiss()
                            showNext()
                            return
                        }
                    if (ActivityUtils.isActivityInvalid(activity)) {
                        tryShow++
                        if (tryShow < 3) {
                            ThreadPoolUtils.postDelayed(this, 200)
                        } else {
                            toast.dismiss()
                            showNext()
                        }
                        return
                    }
                    // The non-null assertion holds because the null case returned above on this
                    // same main-thread run.
                    val context = toast.context!!
                    val view = toast.createView(context)
                    val layoutParams = WindowManager.LayoutParams().apply {
                        //设置toast显示的位置
                        width = view.measuredWidth
                        height = view.measuredHeight
                        format = PixelFormat.TRANSPARENT
                        windowAnimations = R.style.KKToastAnim
                        packageName = Global.getPackageName()
                        flags = flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    }
                    // Shared by the timer and the failure path, so either one ends the toast and
                    // starts the next queued one.
                    val dismiss = {
                        toast.dismiss()
                        GlobalActivityToastManager.showNext()
                    }
                    try {
                        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        windowManager.addView(view, layoutParams)
                        // Ends the toast after getDuration, for example 2000 ms for LENGTH_SHORT.
                        ThreadPoolUtils.postDelayed({
                            dismiss()
                        }, toast.getDuration())
                    } catch (err: Throwable) {
                        err.printStackTrace()
                        dismiss()
                    }
                }
            })
        }
    }

    /**
     * Has no queue: each toast goes straight onto its activity's window and has its own dismissal
     * timer. Entries in toastsByActivity, keyed by activity hashCode, are dropped when that
     * activity is destroyed.
     */
    private object LocalActivityToastManager : IToastManager {
        private val marginDp = ResourcesUtils.dpToPx(20)
        private val toastsByActivity = mutableMapOf<Int, MutableList<EnKKToast>>()
        init {
            val activityLifeCycleCallback = object : AbsActivityLifeCycleCallback() {
                override fun onActivityDestroyed(activity: Activity) {
                    toastsByActivity.remove(activity.hashCode())
                    super.onActivityDestroyed(activity)
                }
            }
            Global.getApplication().registerActivityLifecycleCallbacks(activityLifeCycleCallback)
        }
        override fun onShow(toast: EnKKToast) {
            // A context that is not an activity returns here without showing the toast or
            // scheduling its dismissal.
            if (toast.context !is Activity) return
            val activity = toast.context as Activity
            if (ActivityUtils.isActivityInvalid(activity)) {
                return
            }
            val context = activity
            val view    = toast.createView(context)
            val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity . CENTER_VERTICAL
                width = view.measuredWidth
                height = view.measuredHeight
                // A sub-panel window must carry its parent window's token, so the decor view's
                // token ties the toast to this activity.
                token = activity.window.decorView.windowToken
                windowAnimations = R.style.KKToastAnim
            }

            // A failed add is only printed. The dismissal timer below is still posted.
            try {
                val windowManager = Global.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.addView(view, layoutParams)
            } catch (err: Exception) {
                err.printStackTrace()
            }
            val dismiss = CallbackUtil.wrap(Runnable {
                toast.dismiss()
            }, context)
            ThreadPoolUtils.postDelayed(dismiss, toast.getDuration())

        }

        /**
         * Removing a view that was never added throws, and that error is only printed. The context
         * is still set at this point, so its hashCode finds the activity's list.
         */
        override fun onDismiss(toast: EnKKToast) {
            try {
                val windowManager = Global.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                windowManager?.removeViewImmediate(toast.toastView)
            } catch (err: Throwable) {
                err.printStackTrace()
            }
            if (toast.style == 1) {
                toastsByActivity[toast.context.hashCode()]?.remove(toast)
            }
        }

    }

    /**
     * Keeps a single currentToast and a queue of waiting toasts. A toast goes into the queue from
     * onShow, becomes current in showNext, and the subclass's showToast then displays it.
     */
    private abstract class BaseGlobalToastManager : IToastManager {

        protected var currentToast: EnKKToast? = null
            private set
        protected val queue = LinkedBlockingQueue<EnKKToast>()

        private val visibleListener = object : ActivityRecordMgr.AppVisibleChangeListener {
            override fun onInForeground() {
            }
            // Going to the background drops every waiting toast; currentToast is left as it is.
            override fun onInBackground() {
                queue.clear()
            }

        }

        init {
            ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(visibleListener)
        }

        protected abstract fun showToast(toast: EnKKToast)

        /**
         * Toasts are ignored while the app is in the background, and so are toasts equal to one
         * queued or shown. Display starts only when nothing is current; otherwise the toast waits
         * for the next showNext.
         */
        override fun onShow(toast: EnKKToast) {
            if (!ActivityRecordMgr.getInstance().isForeground()) {
                return
            }
            if (queue.contains(toast) || currentToast == toast) {
                return
            }
            queue.offer(toast)
            if (currentToast == null) {
                showNext()
            }
        }

        /**
         * Only the queue is changed here; currentToast changes only in showNext.
         */
        override fun onDismiss(toast: EnKKToast) {
            queue.remove(toast)
        }

        /**
         * Polls until it finds a live toast. For example, with queue [A dismissed, B], A is
         * skipped and B becomes current. An empty queue leaves currentToast null, so the next
         * onShow starts display at once.
         */
        protected fun showNext() {
            // skip toasts that were dismissed while waiting in the queue
            var next: EnKKToast?
            do {
                next = queue.poll()
                currentToast = next
            } while (next != null && next.dismissed)
            val toast = currentToast ?: return
            showToast(toast)
        }
    }
}
