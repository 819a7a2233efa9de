/*
 * Sends the user to the system page where a missing permission can be turned on, and calls back
 * once the permission is granted. If the permission is already held, start() calls back at once.
 * Otherwise it stores the callback under the permission name in waiters, then shows a confirm
 * dialog or goes straight to settings. The settings page is a notification page for the push
 * pseudo-permission, or else a per-maker page chosen from Build.MANUFACTURER, which usually falls
 * back to app details when a launch throws. On each return to the foreground, dispatchGranted
 * checks every waiting permission again. start and dispatchGranted are synchronized on this
 * object.
 */
package com.cyvetec.library.permission.guide

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.IOUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.permission.PermissionHelper
import com.cyvetec.library.ui.KKDialog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 权限跳转设置页面统一分发器
 */
internal object PermissionSettingRouter : ActivityRecordMgr.AppVisibleChangeListener {

    /**
     * These are compared with Build.MANUFACTURER by exact, case-sensitive equality, so each value
     * must match the device string as written.
     */
    private val MANUFACTURER_HUAWEI = "HUAWEI"
    private val MANUFACTURER_MEIZU = "Meizu"
    private val MANUFACTURER_XIAOMI = "Xiaomi"
    private val MANUFACTURER_SONY = "Sony"
    private val MANUFACTURER_OPPO = "OPPO"
    private val MANUFACTURER_LG = "LG"
    private val MANUFACTURER_VIVO = "vivo"
    private val MANUFACTURER_SAMSUNG = "samsung"
    private val MANUFACTURER_YULONG = "Coolpad"

    /**
     * Read once, when the object is first initialized, and used to build the settings intents.
     */
    private val packageName: String = Global.getPackageName()

    /**
     * Keyed by permission name. An entry is created the first time a permission has to wait and
     * then stays in the map; after dispatch only its listener set is emptied.
     */
    private val waiters: MutableMap<String, PermissionWaiter> = mutableMapOf()

    /**
     * Runs when the object is first touched, so foreground events reach dispatchGranted only after
     * the first start or dispatch call.
     */
    init {
        //注册前后台切换监听器
        ActivityRecordMgr.getInstance().registerAppVisibleChangeListener(this)
    }

    /**
     * 返回前台
     */
    override fun onInForeground() {
        dispatchGranted()
    }

    /**
     * 返回后台
     */
    override fun onInBackground() {
        //do Nothing
    }


    /**
     * 返回前台时，检查所有权限注册，并分发事件
     */
    @Synchronized
    internal fun dispatchGranted(){
        // Checks each key with the application context. Every granted key has all its listeners
        // called and then cleared, so each registration fires once. Keys that are still denied
        // keep their listeners for the next return to the foreground.
        waiters.keys.forEach { key ->
            if (isPermissionGranted(key, Global.getContext())) {
                waiters[key]?.listeners?.forEach {
                    it?.callback()?.onGranted()
                }
                waiters[key]?.listeners?.clear()
            }
        }
    }

    /**
     * 开始进行权限引导类
     */
    @Synchronized
    internal fun start(permissionRequest: PermissionGuideRequest){
        // A null or empty name ends the request with no callback, no dialog and no settings page.
        if(TextUtils.isEmpty(permissionRequest.permissionName)){
            return
        }

        val permissionName = permissionRequest.permissionName!!
        // 已经有权限了，直接执行相关
        if (isPermissionGranted(permissionRequest.permissionName, permissionRequest.context)) {
            permissionRequest.granted?.onGranted()
            return
        }

        //添加等待监听
        var permissionWaiter = waiters[permissionName]
        if (permissionWaiter == null) {
            permissionWaiter = PermissionWaiter(permissionName)
            waiters[permissionName] = permissionWaiter
        }
        val granted = permissionRequest.granted
        // Without a callback nothing is registered, but the dialog or settings page is still
        // shown.
        if (granted != null) {
            var listener: PermissionGrantedListener? = null
            // Requests with the same title share one listener, and two null titles also match. A
            // repeat request titled "A" swaps in its callback instead of adding a second listener.
            for (item in permissionWaiter.listeners) {
                if (item?.title() == permissionRequest.title) {
                    listener = item
                    break
                }
            }
            if (listener == null) {
                listener = PermissionGrantedListener(
                    CallbackUtil.wrap(granted, permissionRequest.context), permissionRequest.title
                )
            } else {
                // Passes the raw callback, whereas a new listener receives it wrapped by
                // CallbackUtil.wrap with the request context.
                listener.updateCallback(permissionRequest.granted)
            }
            permissionWaiter.listeners.add(listener)
        }

        //跳转对应界面
        if (permissionRequest.showDialog) {
            KKDialog.Builder(permissionRequest.context)
                .setTitle(permissionRequest.title ?: "是否申请对应权限")
                .setMessage(permissionRequest.message ?:"点击确认跳转开启权限哦～")
                .setNegativeButton(permissionRequest.cancelText ?:"取消")
                .setPositiveButton(permissionRequest.confirmText?: "确认", object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, which: View) {
                        openSettings(permissionName, permissionRequest)
                    }
                })
                .show()
        } else {
            openSettings(permissionName, permissionRequest)
        }

    }

    /**
     * 判断权限授权情况
     */
    private fun isPermissionGranted(permissionName: String?, context: Context): Boolean {
        permissionName?.let {
            // This name is not a platform permission; it is answered by whether the app's
            // notifications are enabled. All other names go to PermissionHelper.checkPermission,
            // and a null name counts as not granted.
            return if (it == "cyvetec.permission.PUSH_NOTIFICATION") {
                val notificationCompat = NotificationManagerCompat.from(context)
                notificationCompat.areNotificationsEnabled()
            } else {
                PermissionHelper.checkPermission(context,it)
            }
        }
        return false
    }


    fun openSettings(permissionName: String?, permissionRequest: PermissionGuideRequest) {
        // Only the notification pseudo-permission gets its own page. Every other permission,
        // whatever its name, leads to the same per-maker page.
        when (permissionName) {
            "cyvetec.permission.PUSH_NOTIFICATION" -> {//消息通知
                openNotificationSettings(permissionRequest)
            }
            else -> {
                openManufacturerSettings()
            }
        }
    }

    /**
     * 按手机厂商跳转对应的权限设置页面
     */
    private fun openManufacturerSettings() {
        // Makers that are not recognized, and one of the listed makers, go straight to the app
        // details page.
        when (Build.MANUFACTURER) {
            MANUFACTURER_HUAWEI -> openHuaweiManager()
            MANUFACTURER_XIAOMI -> openXiaomiSettings()
            MANUFACTURER_MEIZU -> openMeizuSettings()
            MANUFACTURER_SAMSUNG -> openAppDetailsSettings()
            MANUFACTURER_YULONG -> openCoolpadSettings()
            MANUFACTURER_OPPO -> openOppoSettings()
            MANUFACTURER_VIVO -> openVivoSettings()
            MANUFACTURER_SONY -> openSonySettings()
            MANUFACTURER_LG -> openLgSettings()
            else -> openAppDetailsSettings()
        }
    }


    /**
     * 开启通知设置
     */
    private fun openNotificationSettings(request: PermissionGuideRequest): Boolean {
        // Chooses the intent by SDK level. Level 26 and up uses EXTRA_APP_PACKAGE; 21 to 25 use
        // the "app_package" and "app_uid" extras with the same action; 19 opens app details with a
        // package URI; older levels build that URI with fromParts. On SDK 23, for example, the
        // second branch runs.
        try {
            val intent: Intent = Intent()
            // Lets the launch work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, Global.getPackageName())
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", Global.getPackageName())
                intent.putExtra("app_uid", Global.getContext().applicationInfo.uid)
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.data = Uri.parse("package:" + Global.getPackageName())
            } else {
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", Global.getPackageName(), null)
            }
            // A failed launch is only logged, with no fallback page, and the method still returns
            // true.
            request.context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.debug("PermissionSettingRouter","start notification activity error: " + e.message)
        }
        return true
    }


    /**
     * 打开华为权限管理
     */
    private fun openHuaweiManager() {
        // Any exception, including a missing component, falls back to the app details page.
        try {
            val intent = Intent(packageName)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
            val comp = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")//华为权限管理
            intent.component = comp
            Global.getContext().startActivity(intent)
        } catch (e: Exception) {
            LogUtils.debug("PermissionSettingRouter","startActivity, goHuaWeiManager error : " + e.message)
            openAppDetailsSettings()
        }
    }

    /**
     * 打开应用设置界面
     */
    private fun openAppDetailsSettings() {
        // This is the last fallback: a failure here is only logged, so the user may see no page at
        // all.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = (Uri.fromParts("package", packageName, null))
        try {
            Global.getContext().startActivity(intent)
        } catch (e: Exception) {
            LogUtils.debug("PermissionSettingRouter","startActivity, goIntentSetting error : " + e.message)
        }

    }

    /**
     * 小米跳转到权限管理
     */
    private fun openXiaomiSettings() {
        try {
            val rom = getMiuiVersion()
            val intent = Intent()
            // Branches on the ROM version name: V6 or V7 opens one permission editor activity and
            // V8 or V9 opens another. Any other value, including null, opens app details, and so
            // does any exception.
            if ("V6" == rom || "V7" == rom) {
                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                intent.putExtra("extra_pkgname", packageName)
                Global.getContext().startActivity(intent)
            } else if ("V8" == rom || "V9" == rom) {
                intent.action = "miui.intent.action.APP_PERM_EDITOR"
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                intent.putExtra("extra_pkgname", packageName)
                Global.getContext().startActivity(intent)
            } else {
                openAppDetailsSettings()
            }
        } catch (e: Exception) {
            openAppDetailsSettings()
        }

    }

    /**
     * 魅族跳转到应用权限窗口
     */
    private fun openMeizuSettings() {
        // Only ActivityNotFoundException leads to the fallback; any other exception leaves this
        // method.
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", packageName)
            Global.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    /**
     * LG跳转到系统设置对应页面
     */
    private fun openLgSettings() {
        val intent = Intent(packageName)
        try {
            // Opens a fixed settings activity by its component; any exception opens app details
            // instead.
            intent.component = ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity")
            Global.getContext().startActivity(intent)
        } catch (e: Exception) {
            openAppDetailsSettings()
        }

    }

    /**
     * This maker and the next two are sent through launchApp to a launcher activity of a fixed
     * package, not to a settings page.
     */
    private fun openCoolpadSettings() {
        launchApp("com.yulong.android.security:remote")
    }

    private fun openOppoSettings() {
        launchApp("com.coloros.safecenter")
    }

    private fun openVivoSettings() {
        launchApp("com.bairenkeji.icaller")
    }

    /**
     * 索尼跳转到权限管理
     */
    private fun openSonySettings() {
        try {
            val intent = Intent(packageName)
            intent.component = ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")
            Global.getContext().startActivity(intent)
        } catch (e: Exception) {
            openAppDetailsSettings()
        }

    }

    /**
     * 打开指定应用的启动页，未安装时不处理，无启动页或打开失败时跳到应用设置界面
     */
    private fun launchApp(packageName: String) {
        // If the package is not installed, the lookup exception is swallowed, and the method
        // returns with no page opened and no fallback.
        var ai: PackageInfo? = null
        try {
            ai = Global.getPackageManager().getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        if (ai == null) {
            return
        }
        val mainIntent = Intent(Intent.ACTION_MAIN, null)
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.setPackage(ai.packageName)
        // Looks for launcher activities inside that package; if none are found, the app details
        // page opens. A new iterator is created for next(), so it returns the first match.
        val apps = Global.getPackageManager().queryIntentActivities(mainIntent, 0)
        if (apps.iterator().hasNext()) {
            val ri = apps.iterator().next()
            if (ri != null) {
                val packageName = ri.activityInfo.packageName
                val className = ri.activityInfo.name
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName(packageName, className)
                intent.component = cn
                try {
                    Global.getContext().startActivity(intent)
                } catch (e: Exception) {
                    openAppDetailsSettings()
                }

            }
        } else {
            openAppDetailsSettings()
        }
    }

    /**
     * 获取小米操作系统版本号
     * @return 小米操作系统版本号
     */
    private fun getMiuiVersion(): String? {
        // Runs getprop as a separate process and returns the first line of its output, or null
        // when reading it throws IOException.
        val propName = "ro.miui.ui.version.name"
        var line: String? = null
        var input: BufferedReader? = null
        try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input!!.readLine()
            input!!.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        } finally {
           IOUtils.closeQuietly(input)
        }
        LogUtils.log("MiuiVersion = " + line!!)
        return line
    }


}
