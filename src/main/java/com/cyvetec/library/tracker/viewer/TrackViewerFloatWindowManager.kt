package com.cyvetec.library.tracker.viewer

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.util.PreferenceStorageUtil
import java.lang.ref.WeakReference

/**
 * 埋点查看器的浮层：在当前 Activity 上盖一层事件列表 / 事件详情。
 * 由本地开关 key_track_viewer_open 打开。
 */
object TrackViewerFloatWindowManager : Application.ActivityLifecycleCallbacks {

    private const val KEY_VIEW_LEVEL = "key_track_viewer_level"

    private val handler = Handler(Looper.getMainLooper())
    private var topActivity: WeakReference<Activity>? = null
    private var topView: View? = null
    private var registered = false
    private val listListener: (List<Event>) -> Unit = { events ->
        handler.post { (topView as? TrackListLayout)?.setEventList(events) }
    }

    fun getCanShowWindow(): Boolean = PreferenceStorageUtil.getBooleanValue(PreferenceStorageUtil.KEY_TRACK_VIEWER_OPEN, false)

    /** 查看器显示的事件级别 */
    fun viewLevel(): Int = PreferenceStorageUtil.getIntValue(KEY_VIEW_LEVEL, 0)

    fun register(application: Application) {
        if (!registered) {
            registered = true
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    fun currentActivity(): Activity? = topActivity?.get()

    fun hasTopView(): Boolean = topView?.parent != null

    fun showEventList() {
        val list = TrackListLayout(currentActivity() ?: return)
        list.setEventList(TrackViewerDataManager.getEvents())
        showTopView(list)
        TrackViewerDataManager.addListener(listListener)
    }

    fun showEventDetail(event: Event) {
        val detail = TrackDetailLayout(currentActivity() ?: return)
        detail.setEvent(event)
        showTopView(detail)
    }

    fun removeTopView() {
        val view = topView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        topView = null
        TrackViewerDataManager.removeListener(listListener)
    }

    private fun showTopView(view: View) {
        removeTopView()
        val decor = currentActivity()?.window?.decorView as? ViewGroup ?: return
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        topView = view
    }

    override fun onActivityResumed(activity: Activity) {
        topActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (topActivity?.get() === activity) {
            removeTopView()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
