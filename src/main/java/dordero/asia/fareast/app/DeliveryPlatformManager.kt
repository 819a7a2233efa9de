/*
 * Exposes a Java-static flag whose check always returns true.
 */
package dordero.asia.fareast.app

object DeliveryPlatformManager {

    @JvmStatic
    fun isEnabled(): Boolean {
        return true
    }
}
