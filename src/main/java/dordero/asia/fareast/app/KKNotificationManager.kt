/*
 * Provides the app's notification channel ids and reports the notification permission state to the
 * server. Each channel id is a lazy property whose first read registers the channel with the
 * system on Android O and later, so reading the id is enough to make the channel exist.
 * trackNotificationState runs at most once per process and uploads a state only when it differs
 * from the stored one.
 */
package dordero.asia.fareast.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build

import com.example.fcm.R
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.net.callback.Callback
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.permission.PermissionHelper
import com.cyvetec.library.permission.PermissionTracker

import dordero.asia.fareast.comic.net.ComicInterface
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

object KKNotificationManager {
    /**
     * Evaluated once; the id is returned even when no channel was created (no NotificationManager,
     * or before Android O, where channels don't exist).
     */
    private val DEFAULT_CHANNEL_ID: String by lazy {
        val defaultChannelId: String = "${Global.getPackageName()}.defaultChannel"

        val notificationManager = Global.getContext().getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager?
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance, with lights, public lock-screen visibility, a red light and a
            // 100/100/200 ms vibration pattern.
            val channel = NotificationChannel(
                    defaultChannelId,
                    Global.getContext().resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.lightColor = Color.RED
            channel.canShowBadge()
            channel.enableVibration(true)
            channel.vibrationPattern = longArrayOf(100, 100, 200)
            channel.shouldShowLights()
            notificationManager.createNotificationChannel(channel)
        }

        defaultChannelId
    }

    /**
     * Low-importance download channel, created lazily in the same way and labelled with the same
     * app name.
     */
    private val DOWNLOAD_CHANNEL_ID: String by lazy {
        val downloadChannelId = "${Global.getPackageName()}.downloadChannel"

        val notificationManager = Global.getContext().getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager?
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                    downloadChannelId,
                    Global.getContext().resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }

        downloadChannelId
    }

    private val independentGroupId = "${Global.getPackageName()}.independentGroup"

    /**
     * The first call triggers creation of the default channel.
     */
    fun getChannelId(): String {
        return DEFAULT_CHANNEL_ID
    }

    /**
     * Plain unsynchronized field that blocks repeat runs only within one process.
     */
    private var initialized = false

    fun trackNotificationState() {
        if (initialized) {
            return
        }
        // Set before any work, so an early return or a failed upload still prevents a rerun in
        // this process.
        initialized = true
        val context = Global.getContext()
        val enabled = PermissionHelper.canNotify(context)
        PermissionTracker.trackNotificationState(enabled)
        // Uploaded encoding: 1 means notifications are allowed and 2 means they are blocked; for
        // example, permission off gives 2.
        val state = if (enabled) 1 else 2
        val lastState = PreferencesStorageUtil.getNotificationState()
        // If the stored value already equals state, no request is sent.
        if (lastState == state) {
            LogUtil.info("Permission", "same notification state=$state,forbidden request.")
            return
        }
        ComicInterface.instance.updateNoticeState(state).enqueue(object : Callback<EmptyDataResponse> {
            override fun onSuccessful(response: EmptyDataResponse) {
                // The state is stored only on success, so after a failure the old value remains
                // and the next process retries the upload.
                PreferencesStorageUtil.setNotificationState(state)
            }

            override fun onFailure(e: NetException) {
                if (LogUtil.debugEnabled) {
                    LogUtil.e("Permission", "upload notification state err")
                }
            }
        })
    }
}
