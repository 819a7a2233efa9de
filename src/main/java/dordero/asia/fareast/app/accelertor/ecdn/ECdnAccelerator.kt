package dordero.asia.fareast.app.accelertor.ecdn

import android.util.Log
import dordero.asia.fareast.app.accelertor.INetAccelerator

/**
 * Acceleration through the edge CDN. No edge-CDN SDK is linked into this build, so starting it
 * routes nothing differently; it only records whether acceleration is on.
 */
object ECdnAccelerator : INetAccelerator {
    @Volatile
    var isRunning: Boolean = false
        private set

    override fun start() {
        isRunning = true
        Log.i("ECdnAccelerator", "edge CDN acceleration on")
    }

    override fun stop() {
        isRunning = false
        Log.i("ECdnAccelerator", "edge CDN acceleration off")
    }
}
