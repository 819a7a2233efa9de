package com.cyvetec.library.base.rom

import android.os.Build

/**
 * Which maker's system the app runs on.
 */
object RomChecker {

    @JvmStatic
    fun isHuawei(): Boolean = Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) ||
        Build.BRAND.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HONOR", ignoreCase = true)

    /**
     * Systems known to break memory-mapped files in the app's storage.
     */
    fun isRestrictedRom(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
}
