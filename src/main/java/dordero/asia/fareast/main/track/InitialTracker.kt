/*
 * Process-wide singleton holding two wall-clock timestamps; each record call overwrites its own
 * field with System.currentTimeMillis, so a repeated call replaces the earlier value.
 */
package dordero.asia.fareast.main.track

import android.content.Context

object InitialTracker {


    private var startTimeMillis: Long = 0

    private var endTimeMillis: Long = 0

    fun recordStartTime() {
        startTimeMillis = System.currentTimeMillis()

    }

    fun recordEndTime() {
        endTimeMillis = System.currentTimeMillis()

    }

    fun initialize(context: Context?) {
    }
}
