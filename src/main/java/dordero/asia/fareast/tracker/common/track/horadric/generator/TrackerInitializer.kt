/*
 * Starts the tracking stack for the app and reacts to foreground changes. init stores the
 * Application, which getApplication hands out and which is null before init. It then registers for
 * app state callbacks, seeds the session id from the prefixed Android id, registers LogIdGenerator
 * with the Collector and initializes the UUID generator. The setter methods forward transport,
 * flush and database settings to KKTrackAPI.
 */
package dordero.asia.fareast.tracker.common.track.horadric.generator

import android.app.Application
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.tracker.AppStateManager
import com.cyvetec.library.tracker.SessionIdGenerator
import com.cyvetec.library.tracker.UUIDGenerator
import com.cyvetec.library.tracker.listener.AppStateChangeListener
import com.cyvetec.library.tracker.sdk.IDatabaseExecutor
import com.cyvetec.library.tracker.sdk.IPostTrackEventRequest
import com.cyvetec.library.tracker.sdk.ITrackConfig
import com.cyvetec.library.tracker.sdk.KKTrackAPI
import com.cyvetec.library.tracker.viewer.TrackViewerFloatWindowManager
import com.cyvetec.library.tracker.viewer.TrackViewerUtils
import dordero.asia.fareast.app.Client

object TrackerInitializer : AppStateChangeListener {

    private val packageName = TrackerInitializer::class.java.`package`?.name

    private var application: Application? = null

    fun getApplication(): Application? {
        return application
    }

    fun init(app: Application) {
        application = app
        AppStateManager.addListener(this)
        SessionIdGenerator.init(Client.getAndroidIdWithPrefix())
        LogIdGenerator.register()
        UUIDGenerator.init()
    }

    fun setPostRequest(request: IPostTrackEventRequest?) {
        KKTrackAPI.getInstance().setPostTrackEventRequest(request)
    }

    fun applyTrackConfig(trackConfig: ITrackConfig) {
        KKTrackAPI.getInstance().setFlushBulkSize(trackConfig.flushBulkSize)
        KKTrackAPI.getInstance().setFlushInterval(trackConfig.flushInterval)
    }

    fun setDatabaseExecutor(executor: IDatabaseExecutor) {
        KKTrackAPI.getInstance().setDatabaseExecutor(executor)
    }

    override fun onInForeground(inForeground: Boolean) {
        // Each time the app leaves the foreground, the session id restarts and the log id is
        // reseeded from the current time.
        if (!inForeground) {
            SessionIdGenerator.resetSessionId()
            LogIdGenerator.resetLogId()
        } else {
            // On return to the foreground, the float button is shown only when the viewer window
            // manager allows it.
            if (TrackViewerFloatWindowManager.getCanShowWindow()) {
                TrackViewerUtils.showFloatButton(application)
                LogUtils.debug(
                    "TrackViewerFloatWindowManager",
                    "view level : ${TrackViewerFloatWindowManager.viewLevel()}"
                )
            }
        }
    }

    override fun onInBackground() {
    }
}
