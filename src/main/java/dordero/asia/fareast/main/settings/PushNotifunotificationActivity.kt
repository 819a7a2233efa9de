/*
 * Shows whether the app may post notifications and sends the user to the system setting for it
 * when they tap an icon. onCreate inflates the layout, sets the toolbar, looks up the icon and
 * paints it from NotificationManagerCompat's current state. onResume repaints it, so a change made
 * in system settings shows when the user comes back. A tap reads the same state, records an
 * analytics event labelled with the action the tap leads to, and then routes to the settings
 * screen.
 */
package dordero.asia.fareast.main.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.app.NotificationManagerCompat

import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.northus.eng.R
import com.cyvetec.library.permission.guide.PermissionGuideRequest
import com.cyvetec.library.permission.guide.PermissionSettingRouter
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.main.settings.tracker.AllowPush

@KKTrackPage(level = Level.NORMAL, page = "PushNotification")
@ModelTrack(modelName = "PushNotification")
class PushNotifunotificationActivity : AbroadBaseActivity() {

    /**
     * Assigned in onCreate before updateStateIcon runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mIVState: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_notifunotification)
        initToolbar(this, getString(R.string.title_push_notifunotification))
        mIVState = findViewById(R.id.mIVState)
        updateStateIcon()
        mIVState.setOnClickListener {
            onStateClick(this, it)
        }
    }

    private fun onStateClick(activity: PushNotifunotificationActivity, view: View?) {
        // This is the current state, not a new one: true means notifications are on now, so the
        // tap is a request to turn them off.
        val newValue = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        val allowPush = AllowPush()
        // The label is the opposite of the current state, because the user is heading to settings
        // to flip it.
        allowPush.setOperationType(if (newValue) "关闭" else "开启")
        allowPush.with(activity).track()
        if (newValue) {
            PermissionSettingRouter.openSettings(
                "cyvetec.permission.PUSH_NOTIFICATION", PermissionGuideRequest
                    .create(activity)
                    .setPermissionName("cyvetec.permission.PUSH_NOTIFICATION")
            )
            // Click tracking is reported after the route is opened, and before the early return so
            // this branch still reports it.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        PermissionSettingRouter.openSettings(
            "cyvetec.permission.PUSH_NOTIFICATION", PermissionGuideRequest
                .create(activity)
                .setPermissionName("cyvetec.permission.PUSH_NOTIFICATION")
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun updateStateIcon() {
        val areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (areNotificationsEnabled) {
            mIVState.setImageResource(R.drawable.icon_push_open)
        } else {
            mIVState.setImageResource(R.drawable.icon_push_close)
        }
    }

    /**
     * Users usually change the setting outside the app, so the icon is refreshed each time this
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        updateStateIcon()
    }
}
