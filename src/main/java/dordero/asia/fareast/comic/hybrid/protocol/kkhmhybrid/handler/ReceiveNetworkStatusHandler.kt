/*
 * Keeps a page subscribed to network changes. handleEvent registers a listener with
 * NetworkMonitor. Each change then pushes GetNetworkHandler.getNetworkInfo() to the page, and
 * onDestroy removes the listener.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.manager.net.NetWorkChangeInfo
import com.cyvetec.library.base.manager.net.NetworkChangedListener
import com.cyvetec.library.base.manager.net.NetworkMonitor

/**
 * @description : 接受网络通知事件
 */

@HybridEvent
class ReceiveNetworkStatusHandler : AbsHybridHandler() {

    private val networkListener = object : NetworkChangedListener {
        override fun onNetworkChanged(networkInfo: NetWorkChangeInfo) {
            // Inside this object, callback resolves to the handler's member, not the handleEvent
            // parameter.
            sendSuccessResponse(callback, GetNetworkHandler.getNetworkInfo())
        }
    }

    /**
     * Returning true keeps the handler alive so it can answer once per network change.
     */
    override fun isPersistent(): Boolean {
        return true
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        // No response is sent at registration. The page hears nothing until the first change.
        NetworkMonitor.registerListener(networkListener)
    }

    override fun onDestroy() {
        NetworkMonitor.unregister(networkListener)
        super.onDestroy()
    }

}
