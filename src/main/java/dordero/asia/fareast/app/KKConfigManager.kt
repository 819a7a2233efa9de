/*
 * Lazily builds one process-wide cloud config instance through the library's config manager. The
 * instance is seeded with the network environment, app and product names, context and version info
 * from Global.
 */
package dordero.asia.fareast.app

import com.cyvetec.library.base.Global
import com.cyvetec.library.cloud.cloudconfig.IKKConfig
import com.cyvetec.library.cloud.cloudconfig.KKConfigInitBuilder

import dordero.asia.fareast.comic.network.NetWorkEnvHelper

open class KKConfigManager private constructor() {

    companion object {
        /**
         * Volatile, so a thread that passes the unsynchronized first check sees a fully published
         * instance.
         */
        @Volatile
        private var config: IKKConfig? = null

        @JvmStatic
        fun getInstance(): IKKConfig {
            // Double-checked locking: the outer check skips the lock once the instance is built,
            // and the inner check stops two threads that both saw null from creating it twice.
            if (config == null) {
                synchronized(KKConfigManager::class.java) {
                    if (config == null) {
                        // The fully qualified name calls the library's factory, not this wrapper
                        // class that shares its name.
                        config = com.cyvetec.library.cloud.cloudconfig.KKConfigManager.create(
                                KKConfigInitBuilder()
                                        .setNetEnv(NetWorkEnvHelper.getNetEnv())
                                        .setAppName("cyvetec")
                                        .setContext(Global.getContext())
                                        .setVersionName(Global.getVersionName())
                                        .setVersionCode(Global.getVersionCode().toString())
                                        .setProductName("cyvetec"))
                    }
                }
            }
            return config!!
        }
    }
}
