package com.cyvetec.library.tracker

import java.util.UUID

/**
 * 本次进程的 uuid
 */
object UUIDGenerator {

    var uuid: String? = null
        private set

    fun init() {
        uuid = UUID.randomUUID().toString()
    }
}
