/*
 * Drives read-time tracking for one comic from two sources: the app-wide activity lifecycle and
 * ReadComicTrackEvent actions posted on EventBus. Lifecycle callbacks match activities by class
 * name against trackTag and call start, pause, resume and stop, which forward to the
 * ReadComicTrack callbacks. Two flags are shared between them. commentEmitterVisible suppresses
 * start and stop while the comment emitter (or, with the build flag on, the account page) is open.
 * stopReported keeps stop from being reported twice. Call register before use and unregister
 * afterwards to detach both listeners.
 */
package com.cyvetec.comic.business.tracker

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.cyvetec.comic.event.ReadComicTrackEvent
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.util.ActivityLifecycleCallbacksAdapter
import com.cyvetec.library.businessbase.util.LogUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * trackTag is compared with each activity's class name, and comicId is compared with
 * ComicInfiniteActivity.startTime on stop.
 */
class ReadComicHelper(private val trackTag: String, private val readComicTrack: ReadComicTrack,
                      private val comicId: Long) {
    private var commentEmitterVisible: Boolean = false
    private var stopReported: Boolean = false

    /**
     * Registered on the application, so it receives the callbacks of every activity.
     */
    private val activityLifecycleCallbacksAdapter = object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            val activityName = activity?.javaClass?.name
            LogUtil.log(TAG, activityName)
            // Recomputed on every activity creation. Creating any unrelated activity therefore
            // clears the flag again.
            commentEmitterVisible = TextUtils.equals(activityName, "com.cyvetec.comment.CommentEmitterActivity")
            // 打开登录页时同样视为离开阅读页
            if (BuildConfigServiceUtil.isEnabled()) {
                commentEmitterVisible = TextUtils.equals(activityName, "com.cyvetec.library.account.ui.activity.KKAccountActivity") || commentEmitterVisible
            }
            // A new reading page starts tracking here and again in onResumed, so onStartTracking
            // can run twice in a row.
            if (TextUtils.equals(activityName, trackTag)) {
                startTracking()
            }
        }

        override fun onActivityResumed(activity: Activity?) {
            super.onActivityResumed(activity)
            val activityName = activity?.javaClass?.name
            LogUtil.log(TAG, activityName)
            if (TextUtils.equals(activityName, trackTag)) {
                startTracking()
            }
        }

        override fun onActivityPaused(activity: Activity?) {
            super.onActivityPaused(activity)
            val activityName = activity?.javaClass?.name
            LogUtil.log(TAG, activityName)
            if (BuildConfigServiceUtil.isEnabled()) {
                // With the flag on, pausing the reading page pauses tracking, and pausing another
                // activity while the emitter flag is set resumes it. With it off, only the
                // reading page's pause calls onFinish.
                if (TextUtils.equals(activityName, trackTag)) {
                    pauseTracking()
                } else if (commentEmitterVisible) {
                    resumeTracking()
                }
            }else{
                if (TextUtils.equals(activityName, trackTag)) {
                    // With the flag off, a pause finishes the session directly and does not call
                    // stopTracking.
                    readComicTrack.onFinish()
                }
            }
        }

        override fun onActivityStopped(activity: Activity?) {
            super.onActivityStopped(activity)
            val activityName = activity?.javaClass?.name
            LogUtil.log(TAG, activityName)
            if (TextUtils.equals(activityName, trackTag)) {
                // 阅读页只在属于当前漫画时才结束统计
                if (activity is ComicInfiniteActivity && activity.startTime != comicId) {
                    return
                }
                stopTracking()
            }
        }

        override fun onActivityDestroyed(activity: Activity?) {
            super.onActivityDestroyed(activity)
            val activityName = activity?.javaClass?.name
            LogUtil.log(TAG, activityName)
            if (commentEmitterVisible) {
                // Only destroying the comment emitter, or a null activity, clears the flag. Other
                // destroyed activities keep it true.
                commentEmitterVisible = activity != null && !TextUtils.equals(activityName, "com.cyvetec.comment.CommentEmitterActivity")
            }
        }
    }

    fun startTracking() {
        // Start, pause and resume each reset the flag, so the next stop is reported again.
        stopReported = false
        // stopReported is already reset above, so even a suppressed start re-enables the next stop
        // report.
        if (commentEmitterVisible) {
            return
        }
        readComicTrack?.onStartTracking()
    }

    fun pauseTracking() {
        stopReported = false
        // Unlike start and stop, pausing is not suppressed by commentEmitterVisible.
        readComicTrack?.onPauseTracking()
    }

    fun resumeTracking() {
        stopReported = false
        readComicTrack?.onResumeTracking()
    }

    fun stopTracking() {
        // A suppressed stop does not set stopReported, so a later stop can still report.
        if (commentEmitterVisible) {
            return
        }

        // Reports onStopTracking at most once until the next start, pause or resume, so a lifecycle stop
        // plus action 102 reports once.
        if (stopReported) {
            return
        }

        stopReported = true
        readComicTrack?.onStopTracking()
    }

    fun register() {
        // Both registrations must be undone by unregister, or the helper keeps receiving events
        // and lifecycle callbacks.
        EventBus.getDefault().register(this)
        Global.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
        Global.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacksAdapter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReadComicTrackEvent) {
        // Action codes: 101 start, 102 stop and finish, 103 pause, 104 resume. Any other code is
        // ignored.
        when (event.action) {
            101 -> startTracking()
            102 ->{
                stopTracking()
                // onFinish runs even when stopTracking returned early because of the emitter flag
                // or an earlier report.
                readComicTrack.onFinish()
            }
            103 -> pauseTracking()
            104 -> resumeTracking()
            else -> {}
        }
    }

    /**
     * Callbacks the owner implements to receive the tracking state changes and the final finish.
     */
    interface ReadComicTrack {
        fun onStopTracking()

        fun onPauseTracking()

        fun onResumeTracking()

        fun onStartTracking()

        fun onFinish()
    }

    companion object {
        private const val TAG = "ReadComicHelper"
    }
}
