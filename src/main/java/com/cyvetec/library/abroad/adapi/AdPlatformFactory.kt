/*
 * Resolves an ad platform implementation through KKServiceLoader, keyed by the interface name and
 * the platform number as text.
 */
package com.cyvetec.library.abroad.adapi

import com.cyvetec.library.abroad.adapi.api.IAdPlatform
import com.cyvetec.library.base.KKServiceLoader

object AdPlatformFactory {
    private const val BIZ_TYPE_AD = "com.cyvetec.library.abroad.adapi.api.IAdPlatform"
    @JvmStatic
    fun createAdPlatform(platform : Int) : IAdPlatform? {
      return  KKServiceLoader.load(BIZ_TYPE_AD, platform.toString()) as IAdPlatform?
    }
}
