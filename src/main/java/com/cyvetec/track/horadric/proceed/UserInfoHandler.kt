/*
 * Creates the event's user info block if it is missing and fills in the device id, user id, gender
 * and kkdid. It also sets a fixed source string on the event.
 */
package com.cyvetec.track.horadric.proceed

import com.cyvetec.library.collector.model.CollectOutput
import com.cyvetec.library.tracker.model.Event
import com.cyvetec.library.tracker.model.GenderTypeEnum
import com.cyvetec.library.tracker.model.UserInfo

class UserInfoHandler : EventHandler {

    override fun onEvent(event: Event, output: CollectOutput) {
        if (event.userInfo == null) {
            event.userInfo = UserInfo()
        }
        event.source = "采集器"
        event.userInfo!!.also {
            it.deviceId = output.getString("deviceId")
            it.userId = output.getLong("userId")
            // The cast throws if the stored value is not a GenderTypeEnum. A null value passes
            // through as null.
            it.genderTypeEnum = output.getObj("genderTypeEnum") as GenderTypeEnum?
            it.kkdid = output.getString("kkdid")
        }
    }
}
