package dordero.asia.fareast.dev

import android.content.Context
import com.cyvetec.library.base.utils.ActivityUtils
import dordero.asia.fareast.comic.network.NetWorkEnvHelper

/**
 * Developer options (debug builds; the settings screen shows the entry only then): the server
 * environment switcher.
 */
object DeveloperOptions {

    fun open(context: Context?) {
        val activity = ActivityUtils.findActivity(context) ?: return
        NetWorkEnvHelper.showNetSwitcherDialog(activity)
    }
}
