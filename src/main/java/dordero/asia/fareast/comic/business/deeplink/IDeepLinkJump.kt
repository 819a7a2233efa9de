/*
 * Declares one jump hook, which DeepLinkManager calls just before it executes a navigation.
 */
package dordero.asia.fareast.comic.business.deeplink

interface IDeepLinkJump {
    fun jump()
}
