package dordero.asia.fareast.storage.cache

import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo
import com.cyvetec.library.base.manager.net.NetworkChangedListener
import com.cyvetec.library.base.utils.LogUtils
import java.io.File

/**
 * The app's file caches: [clearCache] empties the internal cache directory (image cache, HTTP
 * caches), [clearAll] the external cache directory too. Registered for network changes, which
 * leave the caches as they are.
 */
class KKCacheManager private constructor() : NetworkChangedListener {

    companion object {
        private val INSTANCE = KKCacheManager()

        @JvmStatic
        fun getInstance(): KKCacheManager = INSTANCE
    }

    override fun onNetworkChanged(info: NetWorkChangeInfo) {
    }

    fun clearCache() {
        clearDir(Global.getContext().cacheDir)
    }

    fun clearAll() {
        clearCache()
        clearDir(Global.getContext().externalCacheDir)
    }

    private fun clearDir(dir: File?) {
        val files = dir?.listFiles() ?: return
        for (file in files) {
            if (!file.deleteRecursively()) {
                LogUtils.warn("KKCacheManager", "not deleted: " + file.path)
            }
        }
    }
}
