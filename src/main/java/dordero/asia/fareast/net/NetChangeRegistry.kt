/*
 * Subscribes three listeners to the network monitor in one call: the change-tips object, the
 * active-app manager and the cache manager, in that order.
 */
package dordero.asia.fareast.net

import com.cyvetec.library.base.manager.net.NetworkMonitor
import dordero.asia.fareast.app.ActiveAppManager
import dordero.asia.fareast.storage.cache.KKCacheManager

object NetChangeRegistry {

    fun registerListeners() {
        NetworkMonitor.registerListener(NetChangeTipsManager)
        NetworkMonitor.registerListener(ActiveAppManager.getInstance())

        NetworkMonitor.registerListener(KKCacheManager.getInstance())
    }
}
