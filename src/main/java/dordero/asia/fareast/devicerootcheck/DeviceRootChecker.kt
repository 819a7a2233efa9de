package dordero.asia.fareast.devicerootcheck

import android.os.Build
import com.cyvetec.library.base.utils.LogUtils
import java.io.File

/**
 * Checks once per process whether the device looks rooted: a build signed with test keys or an
 * `su` binary in one of the usual places. The answer is kept in [isRooted].
 */
object DeviceRootChecker {

    private val SU_PATHS = arrayOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
        "/system/bin/.ext/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    )

    @Volatile
    var isRooted: Boolean? = null
        private set

    fun check() {
        if (isRooted != null) return
        val testKeys = Build.TAGS?.contains("test-keys") == true
        val rooted = testKeys || SU_PATHS.any { File(it).exists() }
        isRooted = rooted
        LogUtils.info("DeviceRootChecker", "rooted=$rooted")
    }
}
