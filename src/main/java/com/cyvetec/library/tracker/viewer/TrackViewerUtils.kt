package com.cyvetec.library.tracker.viewer

import android.app.Application
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

/**
 * 在当前页面角上放一个按钮，点开埋点列表
 */
object TrackViewerUtils {

    private const val BUTTON_TAG = "kk_track_viewer_button"

    fun showFloatButton(application: Application?) {
        application ?: return
        TrackViewerFloatWindowManager.register(application)
        val activity = TrackViewerFloatWindowManager.currentActivity() ?: return
        val decor = activity.window?.decorView as? ViewGroup ?: return
        if (decor.findViewWithTag<Button>(BUTTON_TAG) != null) {
            return
        }
        val button = Button(activity).apply {
            tag = BUTTON_TAG
            text = "Track"
            setOnClickListener { TrackViewerFloatWindowManager.showEventList() }
        }
        decor.addView(button, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL
        ))
    }
}
