package com.cyvetec.comic.rest

import com.cyvetec.library.net.emergency.EmergencyHandler
import com.cyvetec.library.net.exception.NetException

/**
 * The backend's emergency state: set when a call with emergency handling (the remote config
 * fetch) finds the server unreachable or failing with a 5xx status.
 */
object EmergencyMgr : EmergencyHandler {

    @Volatile
    var lastEmergency: NetException? = null
        private set

    @Volatile
    var lastEmergencyTime: Long = 0
        private set

    override fun onEmergency(exception: NetException) {
        lastEmergency = exception
        lastEmergencyTime = System.currentTimeMillis()
    }
}
