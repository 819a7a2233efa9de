/*
 * Build-config service whose init does nothing and which always reports itself enabled.
 */
package dordero.asia.fareast.app

import android.content.Context

import com.cyvetec.library.common.buildconfig.IBuildConfigService

internal class BuildConfigService : IBuildConfigService {

    override fun init(context: Context) {
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
