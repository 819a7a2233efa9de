/*
 * Singleton that exposes a stored click-info string through a static getter for Java callers.
 */
package dordero.asia.fareast.tracker.common.manager

object DordeRoClickTracker {

    private var clickInfo: String = ""

    @JvmStatic
    fun getClickInfo(): String {

        return clickInfo
    }
}
