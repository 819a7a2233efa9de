/*
 * A tryJump call reports whether a deep link navigation happened.
 */
package dordero.asia.fareast.comic.business.deeplink

interface DeepLinkJumper {
    fun tryJump(): Boolean
}
