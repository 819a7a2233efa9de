/*
 * Holds the selected network environment as one stored integer and offers a bottom-sheet menu for
 * switching it. The menu marks the current type as checked. Each item routes through switchNetEnv,
 * which posts a SwitchServerEvent and, outside release builds, asks for confirmation before also
 * storing the new type. DomainConfig.getBaseUrl reads the is* checks on every call, so URLs follow
 * the stored type from then on. The exception is DomainConfig's URL list, which is built only
 * once.
 */
package dordero.asia.fareast.comic.network

import android.app.Activity

import com.dordero.northus.eng.R
import com.cyvetec.comic.event.SwitchServerEvent
import com.cyvetec.library.businessbase.util.DialogUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.ui.halfscreen.KKBottomMenuDialog
import com.cyvetec.utils.KKDelegates
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.KKMHApp

object NetWorkEnvHelper {
    private const val NETWORK_ENV_TYPE = "key_network_env"

    private const val PRODUCT_TYPE: Int = 0
    private const val STAGING_TYPE: Int = 1
    private const val PREVIEW_TYPE: Int = 2
    private const val MOCK_TYPE: Int = 3
    private const val DEV_TYPE: Int = 4

    /**
     * Delegated to KKDelegates.preference under the key key_network_env. The default of 0 equals
     * PRODUCT_TYPE, so with nothing stored every check reports product.
     */
    private var spNetStatus: Int by KKDelegates.preference(KKMHApp.getInstance(), NETWORK_ENV_TYPE, 0)

    fun showNetSwitcherDialog(activity: Activity) {
        KKBottomMenuDialog.builder(activity)
            .addMenuItem(
                KKBottomMenuDialog.textMenuItem(R.string.product_network)
                    .textGravity(KKBottomMenuDialog.MenuItem.MenuTextGravity.LEFT)
                    .options(true, false, isChecked = spNetStatus == PRODUCT_TYPE)
                    .onClick {
                        switchNetEnv(activity, PRODUCT_TYPE)
                        true
                    }
            )
            .addMenuItem(
                KKBottomMenuDialog.textMenuItem(R.string.staging_network)
                    .textGravity(KKBottomMenuDialog.MenuItem.MenuTextGravity.LEFT)
                    .options(true, false, isChecked = spNetStatus == STAGING_TYPE)
                    .onClick {
                        switchNetEnv(activity, STAGING_TYPE)
                        true
                    }
            )
            .addMenuItem(
                KKBottomMenuDialog.textMenuItem(R.string.preview_network)
                    .textGravity(KKBottomMenuDialog.MenuItem.MenuTextGravity.LEFT)
                    .options(true, false, isChecked = spNetStatus == PREVIEW_TYPE)
                    .onClick {
                        switchNetEnv(activity, PREVIEW_TYPE)
                        true
                    }
            )
            .addMenuItem(
                KKBottomMenuDialog.textMenuItem(R.string.mock_network)
                    .textGravity(KKBottomMenuDialog.MenuItem.MenuTextGravity.LEFT)
                    .options(true, false, isChecked = spNetStatus == MOCK_TYPE)
                    .onClick {
                        switchNetEnv(activity, MOCK_TYPE)
                        true
                    }
            )
            .addMenuItem(
                KKBottomMenuDialog.textMenuItem(R.string.dev_network)
                    .textGravity(KKBottomMenuDialog.MenuItem.MenuTextGravity.LEFT)
                    .options(true, false, isChecked = spNetStatus == DEV_TYPE)
                    .onClick {
                        switchNetEnv(activity, DEV_TYPE)
                        true
                    }
            )
            .show()
    }

    /**
     * In a release build the event is posted at once with no dialog, and this method leaves the
     * stored type unchanged. Otherwise a confirm dialog gates the change, and it tells the user to
     * restart the app by hand after switching.
     */
    private fun switchNetEnv(activity: Activity, type: Int) {
        if (isReleaseBuild()) {
            SwitchServerEvent(type).post()
            return
        }
        DialogUtils.showConfirmDialog(
            activity,
            "确认切换？",
            "切换后请手动启动App",
            "取消",
            "切换",
            null
        ) {
            // On confirm the event is posted and the type is then stored, read from a second
            // event's serverType, so later is* calls see the new value. The click is also reported
            // to the Sensors Data tracker.
            SwitchServerEvent(type).post()
            val switchServerEvent = SwitchServerEvent(type)
            setNetStatus(switchServerEvent.serverType)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    fun isProduct() = spNetStatus == PRODUCT_TYPE
    fun isStaging() = spNetStatus == STAGING_TYPE
    fun isPreview() = spNetStatus == PREVIEW_TYPE
    fun isMock() = spNetStatus == MOCK_TYPE
    fun isDev() = spNetStatus == DEV_TYPE

    /**
     * Any environment but product is a test one.
     */
    fun isTestEnv() = !isProduct()

    fun isReleasePackage() = isReleaseBuild()

    /**
     * The stored environment type (0 product ... 4 dev).
     */
    fun getNetEnv(): Int = spNetStatus

    fun showSwitchError() {
        UIUtil.showToast("服务器切换失败")
    }

    /**
     * Writes the stored type with no range check. A value outside 0..4 makes every is* check false
     * except isTestEnv, and DomainConfig then resolves product hosts.
     */
    fun setNetStatus(value: Int) {
        spNetStatus = value
    }

}
