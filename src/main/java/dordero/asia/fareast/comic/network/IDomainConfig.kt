/*
 * Contract for anything that resolves its own base URL for the current environment.
 */
package dordero.asia.fareast.comic.network

interface IDomainConfig {

    fun getBaseUrl(): String
}
