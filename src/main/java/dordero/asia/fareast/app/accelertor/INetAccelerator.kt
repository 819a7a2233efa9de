package dordero.asia.fareast.app.accelertor

/**
 * A way of speeding up the app's network traffic that can be switched on and off.
 */
interface INetAccelerator {
    fun start()

    fun stop()
}
