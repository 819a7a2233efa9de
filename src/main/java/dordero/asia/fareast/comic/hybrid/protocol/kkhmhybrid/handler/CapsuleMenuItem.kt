/*
 * A private data class pairing a menu item's display name with its key.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

private data class CapsuleMenuItem(val name: String, val key: String)
