package dordero.asia.fareast.comic.launch

import android.content.Context

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * The router's provider at "/router/launch_hybrid_service" (registered for ILaunchHybridService).
 * Nothing calls a member of it yet; init has nothing to prepare.
 */
class LaunchHybridService : IProvider {

    override fun init(context: Context?) {
    }
}
