package com.cyvetec.library.tracker

import java.util.UUID

/**
 * 会话 id：设备 id 加时间，退到后台后重新生成
 */
object SessionIdGenerator {

    private var deviceId: String = ""

    @Volatile
    private var sessionId: String = ""

    fun init(deviceId: String?) {
        this.deviceId = deviceId.orEmpty()
        resetSessionId()
    }

    fun resetSessionId() {
        sessionId = UUID.nameUUIDFromBytes((deviceId + System.currentTimeMillis()).toByteArray()).toString()
    }

    fun getSessionId(): String {
        if (sessionId.isEmpty()) {
            resetSessionId()
        }
        return sessionId
    }
}
