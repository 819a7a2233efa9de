/*
 * Shows one React Native component in a full-screen activity. The companion builds an Intent that
 * carries the component name, the launch options, an optional auto-finish delay and a tracking
 * page name. onCreate reads those extras back and adds a GaeaFragment through
 * GaeaFragmentActivityHelper. Back presses go first to the tracker's floating window and then to
 * the React instance.
 */
package com.cyvetec.client.library.gaea

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import java.lang.ref.WeakReference
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

@KKTrackPage(level = Level.DYNAMIC)
open class GaeaDefaultActivity : BaseActivity(), IGaeaFragmentActivity {
    private val fragmentHelper: GaeaFragmentActivityHelper = GaeaFragmentActivityHelper(this)
    private var finishRunnableRef: WeakReference<Runnable?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.gaea_default_activity)
        StatusBarUtil.setStatusBarColor(this, 0)
        ScreenUtils.setStatusBarLightMode(this, true)
        // When the Intent has no component name, the component named Demo is shown.
        val componentName =
            intent.getStringExtra("arg_component_name")
                ?: "Demo"
        // Gaea specific Option providing LaunchOptions to JS side
        val launchOptions = intent.getBundleExtra("arg_launch_options")
        // The caller's bundle is wrapped twice, first under android and then under nativeConfig,
        // before it becomes the fragment's launch options.
        fragmentHelper.showFragment(
            componentName, R.id.gaea_content,
            Bundle().apply {
                putBundle("nativeConfig", Bundle().apply {
                    putBundle("android", launchOptions)
                })
            },
        )

        // A missing extra reads as 0. Only a delay above zero schedules finish(), so for example 0
        // keeps the page open until the user leaves it.
        val finishDelayTime = intent.getLongExtra(FINISH_DELAY_TIME, 0)
        finishDelayTime?.takeIf { it > 0 }?.let {
            val runnable = Runnable { finish() }
            this.finishRunnableRef = WeakReference(runnable)
            ThreadPoolUtils.postDelayed(runnable, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending finish is cancelled only while the weak reference still returns the
        // runnable.
        finishRunnableRef?.get()?.let {
            ThreadPoolUtils.removeCallbacks(it)
        }
    }

    override fun getPageName(): String {
        val trackPageName = intent.getStringExtra(TRACK_PAGE_NAME)
        // A missing or empty tracking name falls back to Gaea plus the component name, for example
        // GaeaDemo.
        return if (trackPageName.isNullOrEmpty()) {
            "Gaea" + intent.getStringExtra("arg_component_name")
        } else trackPageName
    }

    override fun onBackPressed() {
        // 悬浮窗埋点
        if(TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }

        fragmentHelper.handleBackPressed()
    }

    override fun invokeDefaultOnBackPressed() {
        // This calls the superclass directly, so the default back behaviour runs without
        // re-entering the override above.
        super.onBackPressed()
    }

    companion object {
        private const val FINISH_DELAY_TIME: String = "finish_delay_time"
        private const val TRACK_PAGE_NAME = "track_page_name"

        fun startPage(
            context: Context?,
            componentName: String,
            envName: String = "stag",
            delayTime: Long = 0,
            trackPageName: String = "",
            options: Bundle? = null) {
            // env is written first and options are copied over it, so an env key in options wins.
            // For example, envName stag with options env=prod gives prod.
            val mergedLaunchOptions =
                Bundle().apply {
                    putString("env", envName)
                    options?.let { putAll(it) }
                }
            launch(
                context = context, componentName = componentName, launchOptions = mergedLaunchOptions,
                finishDelayTime = delayTime, trackPageName
            )
        }

        fun launch(
            context: Context?,
            componentName: String,
            launchOptions: Bundle?,
            finishDelayTime: Long,
            trackPageName: String,
        ) {
            // A null context drops the request without any error.
            if (context == null) {
                return
            }
            val intent = Intent(context, GaeaDefaultActivity::class.java)
            intent.putExtra(
                "arg_component_name",
                componentName
            )
            intent.putExtra(
                "arg_launch_options",
                launchOptions
            )
            intent.putExtra(FINISH_DELAY_TIME, finishDelayTime)
            intent.putExtra(TRACK_PAGE_NAME, trackPageName)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context?, componentName: String) {
            startPage(context, componentName)
        }

        @JvmStatic
        fun startWithEnv(
            context: Context?,
            componentName: String,
            envName: String,
            delayTime: Long,
        ) {
            startPage(context, componentName, envName, delayTime)
        }
    }
}
