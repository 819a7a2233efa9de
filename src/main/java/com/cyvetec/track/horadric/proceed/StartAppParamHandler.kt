/*
 * Handles HoradricOpenApp. It adds device identifiers to the user info, and device, screen and
 * network details to the mode block.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event

class StartAppParamHandler : EventHandler {

    override fun registerEventName(): Set<String> {
        return setOf("HoradricOpenApp")
    }

    override fun onEvent(event: Event, output: CollectOutput) {
        // This handler never creates these blocks. If userInfo or mode is null it is skipped, so
        // the block must already exist, as it does after UserInfoHandler and EventModeHandler run.
        event.userInfo?.also {
            it.androidId = output.getString("androidId")
            it.imei = output.getString("imei")
            it.uuid = output.getString("uuid")
        }
        event.mode?.also {
            it.versionCode = output.getInt("versionCode")
            it.osVersion = output.getString("osVersion")
            it.model = output.getString("model")
            it.manufacturer = output.getString("manufacturer")
            it.screenWidth = output.getInt("screenWidth")
            it.screenHeight = output.getInt("screenHeight")
            it.netWorkType = output.getString("netWorkType")
            it.mccMnc = output.getString("mccMnc")
        }
    }
}
