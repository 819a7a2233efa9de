package com.cyvetec.client.library.gaea

import android.content.Context
import android.content.pm.ApplicationInfo

object GaeaUtils {
    /**
     * True when the app is built debuggable.
     */
    fun isDebug(context: Context): Boolean {
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
