/*
 * Listens for network changes and shows a toast only when the connection switches to mobile data.
 */
package dordero.asia.fareast.net

import com.dordero.northus.eng.R
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo
import com.cyvetec.library.base.manager.net.NetworkChangedListener
import com.cyvetec.library.base.utils.ResourcesUtils

object NetChangeTipsManager : NetworkChangedListener {

    /**
     * Called for each change the monitor reports; no state is kept between calls, and other kinds
     * of change are ignored.
     */
    override fun onNetworkChanged(networkInfo: NetWorkChangeInfo) {
        if (networkInfo.isChangedToMobile()) {
            ToastManager.show(ResourcesUtils.getString(R.string.toast_change_to_mobile_network))
        }
    }
}
