/*
 * Holds the integer identifiers that name supported ad platforms.
 */
package com.cyvetec.library.abroad.adapi.api

object AdPlatformConstant {
    /**
     * TradPlus SDK
     */
    const val PLATFORM_TRAD_PLUS = 1
}
