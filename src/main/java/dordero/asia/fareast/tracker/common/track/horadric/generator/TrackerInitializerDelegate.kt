package dordero.asia.fareast.tracker.common.track.horadric.generator

import android.app.Application
import com.cyvetec.library.tracker.TrackerSwitch
import com.cyvetec.library.tracker.sdk.IDatabaseExecutor
import com.cyvetec.library.tracker.sdk.IPostTrackEventRequest
import com.cyvetec.library.tracker.sdk.ITrackConfig
import dordero.asia.fareast.tracker.common.track.horadric.config.TrackCloudProvider

/**
 * TrackerInitializerDelegate.kt
 */

object TrackerInitializerDelegate {

    fun init(app: Application) {
        // Init runs when either the local switch or the cloud main switch is on.
        if (TrackerSwitch.isOpen() || TrackCloudProvider.isCollectEnabled()) {
            TrackerInitializer.init(app)
        }
    }

    fun setPostRequest(request: IPostTrackEventRequest?) {
        // These setters use the same switch check as init, so tracking started through the cloud
        // switch alone also gets its post request, flush config and database executor.
        if (TrackerSwitch.isOpen() || TrackCloudProvider.isCollectEnabled()) {
            TrackerInitializer.setPostRequest(request)
        }
    }

    fun applyTrackConfig(trackConfig: ITrackConfig) {
        if (TrackerSwitch.isOpen() || TrackCloudProvider.isCollectEnabled()) {
            TrackerInitializer.applyTrackConfig(trackConfig)
        }
    }

    fun setDatabaseExecutor(executor: IDatabaseExecutor) {
        if (TrackerSwitch.isOpen() || TrackCloudProvider.isCollectEnabled()) {
            TrackerInitializer.setDatabaseExecutor(executor)
        }
    }
}
