package dordero.asia.fareast.dev

import android.app.Activity
import android.content.Context
import dordero.asia.fareast.comic.network.NetWorkEnvHelper

/**
 * 开发者选项 (debug builds, from Settings): the server environment switcher.
 */
object DeveloperOptions {

    fun open(context: Context?) {
        if (context is Activity) {
            NetWorkEnvHelper.showNetSwitcherDialog(context)
        }
    }
}
